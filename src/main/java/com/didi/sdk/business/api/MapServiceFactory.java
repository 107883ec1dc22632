/*
 * Singleton that forwards map creation, page-config reads and place-search launches to the
 * MapServiceProvider obtained from ServiceHub on first use. When no provider exists, creating a
 * map and reading the config give null, and the search never opens.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.os.Bundle;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service making the app's maps.
 */
public final class MapServiceFactory implements MapServiceProvider {

    private static final class InstanceHolder {
        static final MapServiceFactory instance = new MapServiceFactory();
    }

    public static final MapServiceFactory getInstance() {
        return InstanceHolder.instance;
    }

    private final MapServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private MapServiceFactory() {
        this.delegate = ServiceHub.getInstance().getService(MapServiceProvider.class);
    }

    @Override
    public final MapFragment createMapFragment(Context context, Bundle args, int type) {
        return delegate != null ? delegate.createMapFragment(context, args, type) : null;
    }

    @Override
    public final BusinessApiModels.SelectorConfigModel getPageConfig() {
        return delegate != null ? delegate.getPageConfig() : null;
    }

    /**
     * With no provider the search activity is never started for a result, so onActivityResult is
     * not called for requestCode and callers waiting on it get nothing.
     */
    @Override
    public final void startPoiSearch(android.app.Activity activity, int requestCode, DistanceFilter filter) {
        if (delegate != null) {
            delegate.startPoiSearch(activity, requestCode, filter);
        }
    }
}

/*
 * Singleton facade that returns the trip pages' config model from the provider fetched once
 * through ServiceHub.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service of the trip pages (trip end, trip detail).
 */
public final class TripServiceManager implements TripServiceProvider {

    /**
     * Lazy holder: the ServiceHub fetch happens on the first getInstance call.
     */
    private static final class InstanceHolder {
        static final TripServiceManager instance = new TripServiceManager();
    }

    public static final TripServiceManager getInstance() {
        return InstanceHolder.instance;
    }

    private final TripServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false or null, or nothing done.
     */
    private TripServiceManager() {
        this.delegate = ServiceHub.getInstance().getService(TripServiceProvider.class);
    }

    @Override
    public final BusinessApiModels.SelectorConfigModel getPageConfig() {
        // Null without a provider, so callers reading page names from the model must check for it.
        return delegate != null ? delegate.getPageConfig() : null;
    }
}

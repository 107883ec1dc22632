/*
 * Singleton facade that forwards page opening to the provider fetched once from ServiceHub.
 * openUrl comes with no extras, with a UrlParams.Params, or with a title. openPage takes a page
 * name and openWebUrl a plain url. getPageConfig returns the same config model type as the trip
 * service.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service opening web pages.
 */
public final class WebService implements WebServiceProvider {

    private static final class InstanceHolder {
        static final WebService instance = new WebService();
    }

    public static final WebService getInstance() {
        return InstanceHolder.instance;
    }

    private final WebServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private WebService() {
        this.delegate = ServiceHub.getInstance().getService(WebServiceProvider.class);
    }

    @Override
    public final void openUrl(Context context, String url) {
        // Without a provider every open call returns quietly, so nothing tells the caller the page
        // never opened.
        if (delegate != null) {
            delegate.openUrl(context, url);
        }
    }

    @Override
    public final void openUrl(Context context, String url, UrlParams.Params params) {
        // Params go through as built, including a null query.
        if (delegate != null) {
            delegate.openUrl(context, url, params);
        }
    }

    @Override
    public final void openUrl(Context context, String url, String title) {
        if (delegate != null) {
            delegate.openUrl(context, url, title);
        }
    }

    @Override
    public final void openPage(Context context, String page) {
        if (delegate != null) {
            delegate.openPage(context, page);
        }
    }

    @Override
    public final void openWebUrl(Context context, String url) {
        if (delegate != null) {
            delegate.openWebUrl(context, url);
        }
    }

    @Override
    public final BusinessApiModels.SelectorConfigModel getPageConfig() {
        // Null without a provider, as for the trip service's config.
        return delegate != null ? delegate.getPageConfig() : null;
    }
}

/*
 * Singleton that forwards page-path and scheme lookups and the three kinds of jump to the
 * PageJumpServiceProvider taken from ServiceHub on first use. With no provider the lookups give
 * null and jumps do nothing, so callers building urls from them must check for null.
 */
package com.didi.sdk.business.api;

import android.net.Uri;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service opening the app's pages by url.
 */
public final class PageJumpService implements PageJumpServiceProvider {

    private static final class InstanceHolder {
        static final PageJumpService instance = new PageJumpService();
    }

    public static final PageJumpService getInstance() {
        return InstanceHolder.instance;
    }

    private final PageJumpServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private PageJumpService() {
        this.delegate = ServiceHub.getInstance().getService(PageJumpServiceProvider.class);
    }

    @Override
    public final String getPagePath(String name) {
        return delegate != null ? delegate.getPagePath(name) : null;
    }

    @Override
    public final String getScheme() {
        return delegate != null ? delegate.getScheme() : null;
    }

    @Override
    public final String getWebScheme() {
        return delegate != null ? delegate.getWebScheme() : null;
    }

    @Override
    public final void jump(Uri uri) {
        if (delegate != null) {
            delegate.jump(uri);
        }
    }

    /**
     * With no provider a jump fails silently: nothing opens, and no error is raised or logged.
     */
    @Override
    public final void jump(String url) {
        if (delegate != null) {
            delegate.jump(url);
        }
    }

    /**
     * All three overloads forward their arguments unchanged; eventCode and screenName are not read
     * here.
     */
    @Override
    public final void jump(String page, int eventCode, String screenName) {
        if (delegate != null) {
            delegate.jump(page, eventCode, screenName);
        }
    }
}

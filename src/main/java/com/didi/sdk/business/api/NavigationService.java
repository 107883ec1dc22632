/*
 * Singleton that forwards goHome to the NavigationServiceProvider looked up from ServiceHub on
 * first use. When none was found, the call returns without moving.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service moving between the app's main screens.
 */
public final class NavigationService implements NavigationServiceProvider {

    private static final class InstanceHolder {
        static final NavigationService instance = new NavigationService();
    }

    public static final NavigationService getInstance() {
        return InstanceHolder.instance;
    }

    private final NavigationServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false or null, or nothing done.
     */
    private NavigationService() {
        // Looked up only here; because the delegate is final, a provider registered after the
        // first getInstance call is never seen.
        this.delegate = ServiceHub.getInstance().getService(NavigationServiceProvider.class);
    }

    @Override
    public final void goHome() {
        if (delegate != null) {
            delegate.goHome();
        }
    }
}

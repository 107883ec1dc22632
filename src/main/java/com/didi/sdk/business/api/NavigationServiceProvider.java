package com.didi.sdk.business.api;

/**
 * Provider interface of {@link NavigationService}.
 */
public interface NavigationServiceProvider {

    /**
     * Brings the home page to the front, closing the screens above it.
     */
    void goHome();
}

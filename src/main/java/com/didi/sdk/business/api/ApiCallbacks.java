/*
 * Namespace for callback interfaces that the host calls.
 */
package com.didi.sdk.business.api;

/**
 * Callbacks the SDK's host calls on its registered providers.
 */
public final class ApiCallbacks {

    /**
     * Private, so the class is never instantiated; only its nested interfaces are used.
     */
    private ApiCallbacks() {
    }

    /**
     * Told when the driver's login starts and ends (providers listed under
     * META-INF/services/com.didi.sdk.business.api.ApiCallbacks$AccountCallback).
     */
    public interface AccountCallback {
        void onAccountLogin();

        void onAccountLogout();
    }
}

/*
 * Singleton facade that sends toast text to the provider fetched once from ServiceHub.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service showing toasts.
 */
public final class ToastService implements ToastServiceProvider {

    private static final class InstanceHolder {
        static final ToastService instance = new ToastService();
    }

    public static final ToastService getInstance() {
        return InstanceHolder.instance;
    }

    private final ToastServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private ToastService() {
        this.delegate = ServiceHub.getInstance().getService(ToastServiceProvider.class);
    }

    @Override
    public final void showToast(String text) {
        // Without a provider the text is dropped silently: nothing is shown and this facade raises
        // no error.
        if (delegate != null) {
            delegate.showToast(text);
        }
    }
}

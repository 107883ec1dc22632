/*
 * Forwards chat calls for an order to the IMServiceProvider found when the single instance is
 * built. When no provider was found it answers not ready, a null session id, or does nothing. A
 * holder class builds that instance lazily, so the provider lookup runs only once.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * Chat with the passenger of an order, through the registered {@link IMServiceProvider}.
 */
public final class IMHelper {

    private static final class InstanceHolder {
        static final IMHelper instance = new IMHelper();
    }

    public static final IMHelper getInstance() {
        return InstanceHolder.instance;
    }

    private final IMServiceProvider delegate;

    /** Without a provider chat is never ready. */
    private IMHelper() {
        this.delegate = ServiceLocator.load(IMServiceProvider.class).get();
    }

    public final void init(Object order) {
        if (delegate != null) {
            delegate.init(order);
        }
    }

    /**
     * Short-circuits, so the provider is asked only when one is present.
     */
    public final boolean isIMReady() {
        return delegate != null && delegate.isIMReady();
    }

    public final String getSessionId(Object order) {
        return delegate != null ? delegate.getSessionId(order) : null;
    }

    public final void openChat(Context context, Object order) {
        if (delegate != null) {
            delegate.openChat(context, order);
        }
    }
}

/*
 * Singleton facade that records which broadcast order ids are handled, forwarding to a provider.
 * Unlike the ServiceHub-backed services, it finds its provider through ServiceLocator. Without a
 * provider, markHandled does nothing and isHandled is false. For example, markHandled("1")
 * followed by isHandled("1") still gives false.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * Marks a broadcast order as handled (taken to serving), so it is not shown again.
 */
public final class BroadOrderApi implements BroadOrderApiProvider {

    /**
     * Initialised on the first getInstance call, so the ServiceLocator lookup runs only once.
     */
    private static final class InstanceHolder {
        static final BroadOrderApi instance = new BroadOrderApi();
    }

    public static final BroadOrderApi getInstance() {
        return InstanceHolder.instance;
    }

    private final BroadOrderApiProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, or nothing done.
     */
    private BroadOrderApi() {
        this.delegate = ServiceLocator.load(BroadOrderApiProvider.class).get();
    }

    @Override
    public final void markHandled(String oid) {
        if (delegate != null) {
            delegate.markHandled(oid);
        }
    }

    @Override
    public final boolean isHandled(String oid) {
        // The answer depends entirely on the provider; this facade keeps no record of its own.
        return delegate != null && delegate.isHandled(oid);
    }
}

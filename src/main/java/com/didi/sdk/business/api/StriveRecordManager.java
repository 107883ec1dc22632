/*
 * Singleton facade that forwards a successful-strive mark for an order id to the provider found
 * through the service locator.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * Records the orders this driver has striven successfully.
 */
public final class StriveRecordManager implements StriveRecordManagerProvider {

    private static final class InstanceHolder {
        static final StriveRecordManager instance = new StriveRecordManager();
    }

    public static final StriveRecordManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Assigned once in the constructor; a provider registered later is never used by this
     * instance.
     */
    private final StriveRecordManagerProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * does nothing.
     */
    private StriveRecordManager() {
        this.delegate = ServiceLocator.load(StriveRecordManagerProvider.class).get();
    }

    @Override
    public final void markStriveSucceed(String oid) {
        // Marks are dropped, not queued, while no provider exists.
        if (delegate != null) {
            delegate.markStriveSucceed(oid);
        }
    }
}

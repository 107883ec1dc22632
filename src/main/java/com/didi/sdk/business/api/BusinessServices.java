/*
 * Singleton giving the serving screen access to services from business modules. The record
 * provider is loaded once through ServiceLocator, and getLocationOverlay asks it for the overlay
 * on every call.
 */
package com.didi.sdk.business.api;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * Services of the business modules the serving screen uses: the record guard overlay, from the
 * registered {@link RecordServiceProvider}.
 */
public final class BusinessServices {

    /**
     * Initialised on the first getInstance call, so the provider lookup happens only once.
     */
    private static final class InstanceHolder {
        static final BusinessServices instance = new BusinessServices();
    }

    public static final BusinessServices getInstance() {
        return InstanceHolder.instance;
    }

    private final RecordServiceProvider recordProvider;

    /** Without a record provider the overlay is null. */
    private BusinessServices() {
        // A provider that is registered later is never picked up.
        this.recordProvider = ServiceLocator.load(RecordServiceProvider.class).get();
    }

    public final RecordServiceProvider.LocationOverlay getLocationOverlay() {
        // Forwarded on every call, not cached, so the provider decides whether each call gives a
        // new overlay.
        return recordProvider != null ? recordProvider.getLocationOverlay() : null;
    }
}

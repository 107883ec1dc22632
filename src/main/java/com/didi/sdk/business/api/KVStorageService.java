/*
 * Singleton wrapper that hands out named key-value stores from the KVStorageServiceProvider
 * registered with ServiceHub, and returns a null store when none was registered.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service giving the app's key-value stores.
 */
public final class KVStorageService implements KVStorageServiceProvider {

    private static final class InstanceHolder {
        static final KVStorageService instance = new KVStorageService();
    }

    public static final KVStorageService getInstance() {
        return InstanceHolder.instance;
    }

    private final KVStorageServiceProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false, 0 or null, or nothing done.
     */
    private KVStorageService() {
        // Runs once, on the first getInstance call; since delegate is final, a provider registered
        // after that is never picked up.
        this.delegate = ServiceHub.getInstance().getService(KVStorageServiceProvider.class);
    }

    @Override
    public final Storage getStorage(String name) {
        return delegate != null ? delegate.getStorage(name) : null;
    }
}

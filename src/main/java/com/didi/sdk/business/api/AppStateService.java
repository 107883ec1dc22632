/*
 * Singleton facade that forwards foreground listener registration to a provider looked up in
 * ServiceHub. Calls should come in pairs on the same listener object, so an unregister reaches the
 * provider that holds the registration.
 */
package com.didi.sdk.business.api;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * Service reporting the app's foreground and background changes.
 */
public final class AppStateService implements AppStateServiceProvider {

    /**
     * Initialised on the first getInstance call, so the provider is looked up only once.
     */
    private static final class InstanceHolder {
        static final AppStateService instance = new AppStateService();
    }

    public static final AppStateService getInstance() {
        return InstanceHolder.instance;
    }

    private final AppStateServiceProvider delegate;

    private AppStateService() {
        // A provider registered after this single lookup is never used.
        this.delegate = ServiceHub.getInstance().getService(AppStateServiceProvider.class);
    }

    /**
     * Without a provider the listener is not registered and never called.
     */
    @Override
    public final void registerForegroundStateListener(ForegroundStateChangeListener listener) {
        if (delegate != null) {
            delegate.registerForegroundStateListener(listener);
        }
    }

    @Override
    public final void unregisterForegroundStateListener(ForegroundStateChangeListener listener) {
        // Without a provider this is a no-op, matching the register call that also did nothing.
        if (delegate != null) {
            delegate.unregisterForegroundStateListener(listener);
        }
    }
}

/*
 * Answers whether listener mode is on by forwarding to the ListenerModeProvider held by
 * ServiceHub. The manager is a lazy singleton that looks the provider up only once, so if none is
 * registered at that moment, the mode always reads as off.
 */
package com.didi.sdk.business.api.mode;

import com.didi.commoninterfacelib.ServiceHub;

/**
 * The listener mode of the mode settings (orders are read out while the driver listens).
 */
public final class ListenerModeManager implements ListenerModeProvider {

    /**
     * Loading this holder on the first getInstance call creates the manager, and runs its lookup,
     * exactly once without explicit locking.
     */
    private static final class InstanceHolder {
        static final ListenerModeManager instance = new ListenerModeManager();
    }

    public static final ListenerModeManager getInstance() {
        return InstanceHolder.instance;
    }

    private final ListenerModeProvider delegate;

    /**
     * The provider is looked up once; without one the delegate stays null and every method
     * degrades: false or null, or nothing done.
     */
    private ListenerModeManager() {
        this.delegate = ServiceHub.getInstance().getService(ListenerModeProvider.class);
    }

    @Override
    public final boolean isListenerModeEnabled() {
        return delegate != null ? delegate.isListenerModeEnabled() : false;
    }
}

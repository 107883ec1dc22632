/*
 * Thin bridge that adds and removes foreground-state listeners on the app's ActivityTracker, which
 * owns the list and fires the callbacks.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.AppStateServiceProvider;

/**
 * The provider of AppStateService: the tracker tells the listeners 1 when the app comes to the
 * foreground and 2 when it goes to the background.
 */
public class AppStateServiceImpl implements AppStateServiceProvider {

    @Override
    public void registerForegroundStateListener(ForegroundStateChangeListener listener) {
        // Adding the same listener twice has no effect, because the tracker ignores duplicates and
        // null.
        ActivityTracker.get().addForegroundStateListener(listener);
    }

    @Override
    public void unregisterForegroundStateListener(ForegroundStateChangeListener listener) {
        ActivityTracker.get().removeForegroundStateListener(listener);
    }
}

/*
 * Contract for foreground and background notifications: a host keeps the registered listeners and
 * calls them when the app's state changes.
 */
package com.didi.sdk.business.api;

/**
 * Provider interface of {@link AppStateService}.
 */
public interface AppStateServiceProvider {

    void registerForegroundStateListener(ForegroundStateChangeListener listener);

    void unregisterForegroundStateListener(ForegroundStateChangeListener listener);

    /**
     * One method, so a lambda can be registered; a listener receives only the numeric state.
     */
    interface ForegroundStateChangeListener {
        /**
         * @param state 1 when the app came to the foreground, 2 when it went to the background
         */
        void onForegroundStateChanged(int state);
    }
}

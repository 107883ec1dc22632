/*
 * Pairs the settings-dialog contract with its own lazy singleton. The nested holder looks the
 * implementation up once. If none is registered, it substitutes a lambda that does nothing.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.didichuxing.foundation.service.ServiceLocator;

/**
 * System settings pages the app sends the user to. {@link #getInstance()} gives the registered
 * implementation.
 */
public interface SettingsServiceProvider {

    /**
     * Shows the system location settings over {@code activity}; runs {@code onFail} when they
     * cannot be opened.
     */
    void showSettingsDialog(Activity activity, Runnable onFail);

    /** The registered implementation; without one nothing is opened. */
    static SettingsServiceProvider getInstance() {
        return InstanceHolder.instance;
    }

    final class InstanceHolder {
        static final SettingsServiceProvider instance = load();

        private static SettingsServiceProvider load() {
            SettingsServiceProvider provider = ServiceLocator.load(SettingsServiceProvider.class).get();
            // The fallback ignores onFail too, so callers are not told that nothing opened.
            return provider != null ? provider : (activity, onFail) -> { };
        }

        /**
         * Private, so the holder stays a static container only.
         */
        private InstanceHolder() {
        }
    }
}

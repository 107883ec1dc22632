/*
 * Reads one Settings.Secure value through the given resolver and returns it unchanged.
 */
package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * The app's one way to system settings that identify the device, so every read of them goes through
 * one place.
 */
public final class SystemApiProxy {

    private SystemApiProxy() {
    }

    /**
     * A Settings.Secure value (e.g. android_id). caller is the object asking (may be null); it is
     * not used.
     */
    public static String getSecureString(Object caller, ContentResolver resolver, String key) {
        // The platform returns null when the key has no value.
        return Settings.Secure.getString(resolver, key);
    }
}

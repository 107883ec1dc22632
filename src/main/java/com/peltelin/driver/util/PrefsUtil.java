/*
 * Wraps a named private preference file of the application context to read and write int values.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltelin.driver.app.DriverApplication;

/**
 * Named preference files of the app.
 */
public final class PrefsUtil {

    private PrefsUtil() {
    }

    public static final class Prefs {
        private final SharedPreferences preferences;

        private Prefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public static Prefs getPrefs(String name) {
            // A new wrapper per call; the file is opened from the application context, so no
            // screen is held.
            return new Prefs(DriverApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
        }

        public int getInt(String key, int defValue) {
            return preferences.getInt(key, defValue);
        }

        public void putInt(String key, int value) {
            // apply updates memory at once and writes the file in the background, so a read right
            // after already sees the new value.
            preferences.edit().putInt(key, value).apply();
        }
    }
}

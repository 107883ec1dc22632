/*
 * Static switches for the SDK's log. enabled is volatile, so a change made on one thread is seen
 * on all; debug lines follow SdkConfig.isDebug.
 */
package com.mobile.auth;

import android.util.Log;

/**
 * Log of the number-auth SDK. Debug lines are written only in debug mode; reporting to the service
 * (AuthReporter) runs only while the log is enabled, which the app turns off through
 * PhoneNumberAuthHelper.setLoggerEnable.
 */
public class Logger {
    private static final String TAG = "PNSAuth";
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return SdkConfig.isDebug;
    }

    public static void debug(String msg) {
        if (isDebug()) {
            // String.valueOf prints a null message as "null".
            Log.d(TAG, String.valueOf(msg));
        }
    }

    /**
     * Warnings and errors are always written, whatever enabled or debug say.
     */
    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

/*
 * Writes debug lines to logcat under the SDK's one fixed tag.
 */
package com.ralterix.dfbasesdk.utils;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class AppLogger {

    private static final String TAG = "dfbasesdk";

    private AppLogger() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}

/*
 * A singleton writes info and error messages to the Android log under one fixed tag, so all of the
 * SDK's lines can be filtered together.
 */
package com.didi.greatwall.util.log;

import android.util.Log;

/**
 * The verification SDK's log.
 */
public final class Logger {

    private static final Logger INSTANCE = new Logger();
    private static final String TAG = "GreatWall";

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }

    public void error(String msg) {
        Log.e(TAG, msg);
    }
}

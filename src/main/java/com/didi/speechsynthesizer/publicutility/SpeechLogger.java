/*
 * Every log method compares the static level with android.util.Log's priority constants, which
 * rise from VERBOSE to ERROR, and writes only messages at or above that level.
 */
package com.didi.speechsynthesizer.publicutility;

import android.util.Log;

/**
 * The synthesizer's log: android.util.Log under one tag, from a settable level on.
 */
public final class SpeechLogger {

    private static final String TAG = "SpeechSynthesizer";

    /**
     * volatile, so a level set on one thread reaches logging threads at once. The default INFO
     * drops verbose and debug messages. A level above ERROR, such as Log.ASSERT, silences all five
     * methods.
     */
    private static volatile int logLevel = Log.INFO;

    private SpeechLogger() {
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void logV(String msg) {
        if (logLevel <= Log.VERBOSE) Log.v(TAG, msg);
    }

    public static void logD(String msg) {
        if (logLevel <= Log.DEBUG) Log.d(TAG, msg);
    }

    public static void logI(String msg) {
        if (logLevel <= Log.INFO) Log.i(TAG, msg);
    }

    public static void logW(String msg) {
        if (logLevel <= Log.WARN) Log.w(TAG, msg);
    }

    public static void logE(String msg) {
        if (logLevel <= Log.ERROR) Log.e(TAG, msg);
    }
}

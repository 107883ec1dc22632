/*
 * Posts tasks to one shared main-thread handler, so every delayed task runs on the UI thread as
 * its delay elapses.
 */
package com.didichuxing.sdk.alphaface.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread after a delay.
 */
public final class DelayedTasks {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DelayedTasks() {
    }

    public static void post(long delayMs, Runnable task) {
        MAIN.postDelayed(task, delayMs);
    }
}

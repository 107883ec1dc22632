/*
 * Writes every line to logcat at once. When the switch allows, it also queues a task on one daemon
 * thread that delivers the tag and message to the host's callback.
 */
package com.sdk.poibase;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The map SDK's log: every line goes to logcat and, while the remote switch allows it
 * ({@link MapLogSwitch}), to the callback the host set, on the log thread.
 */
public final class MapLog {

    /**
     * Receives the map SDK's log lines.
     */
    public interface Callback {
        void onLog(String line);
    }

    /**
     * Volatile, so the log thread sees the latest callback, whichever thread set it.
     */
    static volatile Callback callback;

    /**
     * One thread keeps the lines in the order they were logged. As a daemon thread, it does not
     * keep the process alive.
     */
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "map-log");
        t.setDaemon(true);
        return t;
    });

    private MapLog() {
    }

    public static void setCallback(Callback c) {
        callback = c;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
        // The switch is asked on every line, so turning it off stops delivery for all later lines.
        if (MapLogSwitch.isLogEnabled()) {
            EXECUTOR.execute(new ConcatCallbackTask(tag, ": ", message));
        }
    }
}

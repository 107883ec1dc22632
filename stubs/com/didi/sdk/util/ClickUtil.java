// Stand-in for the common UI library's click helper (outside code): a click within 500 ms of the
// last accepted one is a fast (repeated) click.
package com.didi.sdk.util;

import android.os.SystemClock;

public final class ClickUtil {
    private static final long WINDOW = 500;
    private static long last = -WINDOW;

    private ClickUtil() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        if (now - last < WINDOW) return true;
        last = now;
        return false;
    }
}

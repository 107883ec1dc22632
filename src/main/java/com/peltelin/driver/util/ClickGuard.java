/*
 * Holds one shared tap time for the double-tap check, and rounds decimal amounts for display.
 */
package com.peltelin.driver.util;

import android.os.SystemClock;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Guards against double taps, and rounds the amounts the screens show.
 */
public final class ClickGuard {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;

    private ClickGuard() {
    }

    /** True when the previous tap came less than half a second ago. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The first tap ever reads as slow, since the time is still 0. Every call, fast or not,
        // stores its time, so taps 400 ms apart all stay fast.
        boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }

    /** The value rounded half up to the given number of decimals. */
    public static double round(double value, int scale) {
        // Going through the text keeps 2.675 as 2.675, so two decimals give 2.68.
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}

/*
 * Reports through the tracker how long the process took to show its first home content, from a
 * single shared instance.
 */
package com.peltelin.driver.util;

import android.os.SystemClock;

import com.didi.sdk.business.api.OmegaTracker;

import java.util.Collections;

/**
 * Tracks the time from the app's start to the home page's first content.
 */
public final class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** Reports the first load, with the milliseconds since the process started. */
    public void trackFirstLoad() {
        // Both times are on the elapsed-realtime clock, so the difference counts deep sleep and is
        // not moved by wall-clock changes. Each call reports again.
        long cost = SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime();
        OmegaTracker.getInstance().trackEvent("kf_home_first_load", Collections.singletonMap("cost", (Object) cost));
    }
}

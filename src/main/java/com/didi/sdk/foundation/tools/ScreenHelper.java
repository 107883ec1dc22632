/*
 * Each call that finds the device non-interactive takes a new screen-bright wake lock that also
 * wakes the device.
 */
package com.didi.sdk.foundation.tools;

import android.content.Context;
import android.os.PowerManager;

/** Turns the screen on for a moment, so an order handed over in the background is seen. */
public final class ScreenHelper {

    private static final long WAKE_MS = 5000L;
    private static final ScreenHelper INSTANCE = new ScreenHelper();

    private ScreenHelper() {
    }

    public static ScreenHelper getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("deprecation")
    public void wakeUpScreen() {
        Context context = SpiDepsApi.getAppContext();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Already interactive: no lock is taken.
        if (pm == null || pm.isInteractive()) {
            return;
        }
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "driver:broadorder");
        // A timed acquire releases itself after WAKE_MS, 5000 ms, so no release call is needed.
        lock.acquire(WAKE_MS);
    }
}

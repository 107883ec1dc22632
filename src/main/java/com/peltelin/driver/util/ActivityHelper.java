/*
 * Tells whether an activity can still have its views touched.
 */
package com.peltelin.driver.util;

import android.app.Activity;

/**
 * Activity checks of the app's screens.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** True for no activity or one finishing or destroyed: its views must not be touched. */
    public static boolean isInvalid(Activity activity) {
        // The null test comes first, so the two lifecycle calls run only on a real activity.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}

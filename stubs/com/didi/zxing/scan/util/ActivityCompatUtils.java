// Stand-in for the scan library's activity helper (outside code): whether an activity is gone.
package com.didi.zxing.scan.util;

import android.app.Activity;

public final class ActivityCompatUtils {

    private ActivityCompatUtils() {
    }

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}

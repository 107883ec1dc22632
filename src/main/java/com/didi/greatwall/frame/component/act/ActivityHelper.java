/*
 * Static holder of the application context that components open their screens with. init must run
 * first, or getContext returns null.
 */
package com.didi.greatwall.frame.component.act;

import android.content.Context;

/**
 * Keeps the application context the components open their screens with.
 */
public final class ActivityHelper {

    private static Context appContext;

    private ActivityHelper() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}

/*
 * Rations service calls per slot through one process-wide instance over the application context.
 * isLimited is checked before a call and record counts it. The counters are keyed by day and slot,
 * so on a new day each slot starts at zero. reset runs after a config answer and drops all counts
 * and the limit time ConfigStore keeps.
 */
package com.mobile.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Limits the SDK's calls to the service, per slot (1 trace, 2 vendor query, 3 config query): at most
 * MAX_PER_DAY a day, none while the service has blocked the app, none for a day after it asked for a
 * limit (ConfigStore). Counts are kept per day in SharedPreferences "pns_auth_limit".
 */
public class TaskLimiter {
    static final int MAX_PER_DAY = 100;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static volatile TaskLimiter instance;

    private final Context context;

    private TaskLimiter(Context context) {
        this.context = context;
    }

    public static TaskLimiter getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskLimiter.class) {
                if (instance == null) {
                    // The application context is kept so the singleton holds no activity; the
                    // first caller's context is the one kept.
                    instance = new TaskLimiter(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("pns_auth_limit", Context.MODE_PRIVATE);
    }

    private String key(int slot) {
        return SdkConfig.getValidData() + "_" + slot;
    }

    public boolean isLimited(int slot) {
        if (ConfigStore.isBlocked(context)) {
            return true;
        }
        // A limit lasts one DAY in milliseconds from the time ConfigStore stored.
        if (System.currentTimeMillis() - ConfigStore.getLimitTime(context) < DAY) {
            return true;
        }
        // Example: after 99 records today the slot still passes; after the 100th it is refused
        // until the date, and so the key, changes.
        return prefs().getInt(key(slot), 0) >= MAX_PER_DAY;
    }

    public synchronized void record(int slot) {
        // Synchronized so two threads cannot read the same count and lose an increment; apply
        // updates the in-memory preferences at once and writes to disk later.
        prefs().edit().putInt(key(slot), prefs().getInt(key(slot), 0) + 1).apply();
    }

    /** The service answered with its config: counts and limit start again. */
    public synchronized void reset() {
        prefs().edit().clear().apply();
        ConfigStore.saveLimitTime(context, "0");
    }
}

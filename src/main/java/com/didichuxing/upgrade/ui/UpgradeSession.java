/*
 * Tracks whether a check is under way as a start timestamp. start records the current time,
 * isActive is true while it is non-zero, and reset clears it. All three are synchronized, so a
 * change made on one thread is seen on others.
 */
package com.didichuxing.upgrade.ui;

/**
 * The upgrade check under way: started when a check begins, reset when its answer came.
 */
public final class UpgradeSession {

    private static final UpgradeSession INSTANCE = new UpgradeSession();

    private long startedAt;

    public static UpgradeSession getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        startedAt = System.currentTimeMillis();
    }

    public synchronized boolean isActive() {
        return startedAt != 0;
    }

    public synchronized void reset() {
        startedAt = 0;
    }
}

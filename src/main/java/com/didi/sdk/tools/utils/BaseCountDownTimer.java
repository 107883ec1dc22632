/*
 * One tick Runnable, reposted through UiThreadHandler, drives the count. start fixes the stop time
 * on the boot clock, calls onStart and posts the first tick, and each tick reports what is left
 * and reposts itself. cancelled is the flag that start, cancel and the tick share.
 */
package com.didi.sdk.tools.utils;

import android.os.SystemClock;

/**
 * A countdown on the main thread: {@link #onStart} with the full time when started, then
 * {@link #onTick} every interval while time is left, then {@link #onFinish}. Cancel stops it.
 */
public abstract class BaseCountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeInFuture;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            // The remainder is measured on every run, so a late tick reports the true time left:
            // with 10000 in total, a tick at 3050 ms reports 6950.
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                cancelled = true;
                onFinish();
                return;
            }
            onTick(left);
            // The last wait is cut to the remainder: with 400 left and an interval of 1000 it
            // reposts after 400, and that run finishes.
            UiThreadHandler.postDelayed(this, Math.min(left, countDownInterval));
        }
    };

    public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized BaseCountDownTimer start() {
        cancelled = false;
        // Zero or negative time finishes at once, without onStart.
        if (millisInFuture <= 0) {
            cancelled = true;
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        onStart(millisInFuture);
        UiThreadHandler.postDelayed(tick, Math.min(millisInFuture, countDownInterval));
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        UiThreadHandler.removeCallbacks(tick);
    }

    public void onStart(long millisUntilFinished) {
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}

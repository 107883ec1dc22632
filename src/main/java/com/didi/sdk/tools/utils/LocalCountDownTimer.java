/*
 * One tick Runnable posted to a main-looper Handler drives the count. start fixes the stop time on
 * the boot clock and posts the tick at once, and each run either finishes or calls onTick and
 * reposts itself. Every run holds the timer's lock, as start and cancel do, so they never
 * interleave with a tick.
 */
package com.didi.sdk.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread, as android.os.CountDownTimer: {@link #onTick} right at
 * {@link #start()} and then every interval with the time left, {@link #onFinish()} when the time is
 * up. {@link #cancel()} may be called from onTick.
 */
public abstract class LocalCountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (LocalCountDownTimer.this) {
                if (cancelled) {
                    return;
                }
                long left = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (left <= 0) {
                    onFinish();
                    return;
                }
                long started = SystemClock.elapsedRealtime();
                onTick(left);
                // onTick may have called cancel; the tick isn't posted yet at that point, so
                // without this check it would repost itself and go on.
                if (cancelled) {
                    return;
                }
                long spent = SystemClock.elapsedRealtime() - started;
                // Time spent in onTick comes off the next wait: with an interval of 1000, an
                // onTick taking 30 ms gives 970, and with 300 left it gives 270.
                long delay = Math.min(left, countDownInterval) - spent;
                // An onTick slower than the wait would give a negative delay; the next run then
                // comes at once.
                handler.postDelayed(this, Math.max(0, delay));
            }
        }
    };

    public LocalCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized LocalCountDownTimer start() {
        cancelled = false;
        // A restart first drops any pending tick, so only one chain of ticks runs.
        handler.removeCallbacks(tick);
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}

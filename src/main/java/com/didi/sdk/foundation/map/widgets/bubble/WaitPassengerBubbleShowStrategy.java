/*
 * start cancels any running countdown and starts a new WaitPassengerCountDownTimer that ticks
 * every second and holds this strategy. The package-private static accessors let other classes of
 * the package read and change tickCount, the timer and millisUntilFinished. getBubbleText renders
 * the last millisUntilFinished stored, and isCounting depends only on whether timer is null.
 */
package com.didi.sdk.foundation.map.widgets.bubble;

import com.didi.sdk.foundation.map.time.TimeFormatter;
import com.didi.sdk.foundation.map.widgets.bubble.model.BubblePriority;
import com.didi.sdk.foundation.map.widgets.bubble.model.BubbleType;
import com.didi.sdk.tools.utils.LocalCountDownTimer;

/**
 * The bubble over the car while it waits for the passenger after arriving: the waiting time left,
 * counted down each second, shown at most for the maximum number of ticks.
 */
public class WaitPassengerBubbleShowStrategy {

    private static final long TICK_INTERVAL = 1000L;

    private final long waitMillis;
    private final int maxTickCount;
    /**
     * Null when not counting; stop and clearTimer both set it back to null.
     */
    private LocalCountDownTimer timer;
    private int tickCount;
    /**
     * Starts at the full wait, so getBubbleText called before start shows the whole waiting time.
     */
    private long millisUntilFinished;

    /**
     * @param waitMillis   waiting time the countdown starts from
     * @param maxTickCount ticks after which the bubble stops counting
     */
    public WaitPassengerBubbleShowStrategy(long waitMillis, int maxTickCount) {
        this.waitMillis = waitMillis;
        this.maxTickCount = maxTickCount;
        this.millisUntilFinished = waitMillis;
    }

    /**
     * Starts counting down from the full waiting time (again, when it already runs).
     */
    public void start() {
        // The old timer is cancelled first, so it cannot tick into the new countdown.
        stop();
        tickCount = 0;
        millisUntilFinished = waitMillis;
        // What start() returns is kept, so stop cancels it and isCounting turns true.
        timer = new WaitPassengerCountDownTimer(this, waitMillis, TICK_INTERVAL).start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * True while the countdown runs.
     */
    public boolean isCounting() {
        return timer != null;
    }

    /**
     * The waiting time left, whole seconds rounded up, as the bubble shows it.
     */
    public String getBubbleText() {
        // Integer division after adding 999 rounds up: 4001 ms gives 5 s, 4000 ms gives 4 s and 0
        // gives 0.
        return TimeFormatter.changeTimeToStr((millisUntilFinished + 999) / 1000);
    }

    @BubbleType
    public int getBubbleType() {
        return BubbleType.BUBBLE_TYPE_WAIT_PASSENGER;
    }

    @BubblePriority
    public int getBubblePriority() {
        return BubblePriority.BUBBLE_PRIORITY_WAIT_PASSENGER;
    }

    static int getTickCount(WaitPassengerBubbleShowStrategy strategy) {
        return strategy.tickCount;
    }

    static void setTickCount(WaitPassengerBubbleShowStrategy strategy, int count) {
        strategy.tickCount = count;
    }

    static int getMaxTickCount(WaitPassengerBubbleShowStrategy strategy) {
        return strategy.maxTickCount;
    }

    static LocalCountDownTimer getTimer(WaitPassengerBubbleShowStrategy strategy) {
        return strategy.timer;
    }

    /**
     * Nulls the timer without cancelling it, so isCounting turns false.
     */
    static void clearTimer(WaitPassengerBubbleShowStrategy strategy) {
        strategy.timer = null;
    }

    static void setMillisUntilFinished(WaitPassengerBubbleShowStrategy strategy, long millis) {
        strategy.millisUntilFinished = millis;
    }
}

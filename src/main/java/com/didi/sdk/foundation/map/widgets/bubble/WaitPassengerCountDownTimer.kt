/*
 * Countdown that records each tick's remaining time and tick count on a
 * WaitPassengerBubbleShowStrategy, and stops itself once that count reaches the strategy's
 * maximum.
 */
package com.didi.sdk.foundation.map.widgets.bubble

import com.didi.sdk.tools.utils.LocalCountDownTimer

class WaitPassengerCountDownTimer(
    private val strategy: WaitPassengerBubbleShowStrategy,
    millisInFuture: Long,
    i: Long,
) : LocalCountDownTimer(millisInFuture, i) {
    override fun onTick(millisUntilFinished: Long) {
        // The check runs before recording, so with a maximum of 3 the first three ticks are stored
        // and the fourth cancels.
        if (WaitPassengerBubbleShowStrategy.getTickCount(strategy) >= WaitPassengerBubbleShowStrategy.getMaxTickCount(strategy)) {
            WaitPassengerBubbleShowStrategy.getTimer(strategy)?.cancel()
            WaitPassengerBubbleShowStrategy.clearTimer(strategy)
            return
        }
        WaitPassengerBubbleShowStrategy.setMillisUntilFinished(strategy, millisUntilFinished)
        WaitPassengerBubbleShowStrategy.setTickCount(strategy, WaitPassengerBubbleShowStrategy.getTickCount(strategy) + 1)
    }

    override fun onFinish() {
        WaitPassengerBubbleShowStrategy.clearTimer(strategy)
    }
}

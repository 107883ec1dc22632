/*
 * Adapts BaseCountDownTimer's callbacks to a BaseCountDownListener, forwarding each tick's
 * remaining milliseconds and then the finish.
 */
package com.didi.sdk.tools.utils

import com.didi.sdk.business.orderselector.view.instant_list.BaseCountDownListener

/** A countdown on the main thread that tells its listener of each tick and of the end. */
open class TimerCount(millisInFuture: Long, countDownInterval: Long, private val listener: BaseCountDownListener?) :
    BaseCountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        // With a null listener the timer still runs but reports nothing.
        listener?.onTick(millisUntilFinished)
    }

    override fun onFinish() {
        listener?.onFinish()
    }
}

/*
 * Countdown listener that publishes the remaining seconds, with state 2, into the task's
 * close-refresh status on each tick, and on finish cancels the task's auto-refresh timer and then
 * runs the callback.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import kotlin.math.ceil

internal class CloseRefreshTimeCountListener (private val task: InstantOrderListViewModel.StartCloseCountDownTask, private val onFinishCallback: () -> Unit) : BaseCountDownListener() {

    override fun onFinish() {
        task.autoRefreshTimer?.cancel()
        onFinishCallback.invoke()
    }

    override fun onTick(millisUntilFinished: Long) {
        task.callbackFun?.invoke(true)
        // Throws if the status LiveData holds no value yet.
        val data = task.closeRefreshStatus.value!!
        data.state = 2
        // Rounds up, so 1500 ms left shows 2 seconds and 1000 ms shows 1.
        data.countDownSeconds = ceil((millisUntilFinished * 1.0) / 1000).toLong()
        data.desc = description
        task.closeRefreshStatus.postValue(data)
    }
}

/*
 * Publishes the disable info passed to the time-fence page and, while the selector is closed, runs
 * a countdown toward the reopening time. setupWith reads the "disallowInfo" argument, posts it to
 * pageInfo and, when time remains, starts a timer that reports to a listener holding this
 * ViewModel. Only one timer runs at a time: each start cancels the previous one, and onCleared
 * cancels the last.
 */
package com.didi.sdk.business.orderselector.view.timefence

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.orderselector.constants.OpenStatus
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.time.Clock
import com.didi.sdk.business.orderselector.view.instant_list.RestartableCountDownTimer
import com.didi.sdk.tools.utils.TimerCount

class TimeFenceInterceptViewModel : ViewModel() {

    private var disallowTimer: TimerCount? = null
    private val _pageInfo = MutableLiveData<OrderSelectorDisableInfo>()
    val pageInfo: LiveData<OrderSelectorDisableInfo> = _pageInfo
    internal val pageInfoMutable get() = _pageInfo
    private val _disallowTimeCountListener = DisallowTimeCountListener(this)

    // 页面启动的时候调用
    fun setupWith(page: TimeFenceInterceptFragment) {
        // Missing arguments or info leave pageInfo unset and start no timer.
        val infoArgs = page.arguments ?: return
        val info = infoArgs.getParcelable<OrderSelectorDisableInfo>("disallowInfo") ?: return

        // 数据更新到最新
        _pageInfo.postValue(info)

        // 启动倒计时
        if (info.openStatus == OpenStatus.CLOSED.code) {
            val headerInfo = info.headerInfo ?: return
            // A non-positive countDownTime means no deadline, so no timer starts.
            if (headerInfo.countDownTime <= 0L) {
                return
            }
            // Remaining time is deadline minus now, e.g. 1000 − 940 = 60; a deadline already
            // passed gives zero or less and is skipped.
            val timeLeft = headerInfo.countDownTime - Clock.now()
            if (timeLeft > 0L) {
                startDisallowCountDown(timeLeft)
            }
        }
    }

    override fun onCleared() {
        stopDisallowCountDown()
        super.onCleared()
    }

    private fun startDisallowCountDown(timeLeftInSeconds: Long) {
        // 关闭之前已有的倒计时
        stopDisallowCountDown()

        // Every timer shares the same listener instance.
        val timer = RestartableCountDownTimer(timeLeftInSeconds, _disallowTimeCountListener)
        timer.start()
        disallowTimer = timer
    }

    private fun stopDisallowCountDown() = disallowTimer?.cancel()
}

/*
 * Wraps TimerCount with a one-second interval, converting seconds to milliseconds, and restarts by
 * cancelling and then starting.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.tools.utils.TimerCount

/**
 * description:可重启的计时器
 */
class RestartableCountDownTimer(durationInSecond: Long, _listener: BaseCountDownListener?) : TimerCount(durationInSecond * 1000
        , 1000L, _listener) {

    fun reStart() {
       cancel()
       start()
    }


}

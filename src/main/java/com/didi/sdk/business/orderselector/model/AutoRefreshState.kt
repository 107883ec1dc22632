package com.didi.sdk.business.orderselector.model

/**
 * A countdown shown by the auto-refresh view. state: 0 hidden, 1 refreshing, 2 counting down
 * countDownSeconds with the text desc. durationInSecond and preparingClose start the auto-refresh
 * countdown.
 */
class AutoRefreshState(
    var state: Int = 0,
    var countDownSeconds: Long = 0L,
    var desc: String = "",
    var durationInSecond: Long = 0L,
    var preparingClose: Boolean = false
)

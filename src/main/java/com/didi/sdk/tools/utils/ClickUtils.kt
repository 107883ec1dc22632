/*
 * Each Filter holds the time of its last accepted click. isFastClick uses one filter and
 * ClickFilter keeps another, so their intervals run apart.
 */
package com.didi.sdk.tools.utils

import android.os.SystemClock

/**
 * Guards against repeated taps: a click within the interval after the last accepted one is fast
 * and should be ignored. Only accepted clicks restart the interval.
 */
object ClickUtils {

    private const val DEFAULT_INTERVAL = 500L

    private val filter = Filter()

    @JvmStatic
    @JvmOverloads
    fun isFastClick(interval: Long = DEFAULT_INTERVAL): Boolean = filter.isFast(interval)

    /**
     * A filter of its own, so banner taps don't block or get blocked by other buttons.
     */
    object ClickFilter {
        private val filter = Filter()

        @JvmStatic
        fun isFastDoubleClick(): Boolean = filter.isFast(DEFAULT_INTERVAL)
    }

    private class Filter {
        /**
         * Null until the first click, which is always accepted.
         */
        private var lastClickTime: Long? = null

        @Synchronized
        fun isFast(interval: Long): Boolean {
            val now = SystemClock.elapsedRealtime()
            val last = lastClickTime
            // A click is fast only when 0 <= now - last < interval: with 500, a click 499 ms later
            // is fast, while one 500 ms later is accepted and restarts the interval.
            if (last != null && now - last in 0 until interval) {
                return true
            }
            lastClickTime = now
            return false
        }
    }
}

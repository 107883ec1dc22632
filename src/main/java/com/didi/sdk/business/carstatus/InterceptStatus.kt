/*
 * Holds one volatile flag behind static accessors. CarStatusManager sets it when it shows an
 * intercept dialog and clears it when the dialog ends or fails to show.
 */
package com.didi.sdk.business.carstatus

/**
 * Whether an online-state intercept dialog is waiting for the driver's answer; while it is, a new
 * online-state switch is not sent.
 */
object InterceptStatus {
    @Volatile
    private var intercepting = false

    @JvmStatic
    fun setIntercepting(value: Boolean) {
        intercepting = value
    }

    @JvmStatic
    fun isIntercepting(): Boolean = intercepting
}

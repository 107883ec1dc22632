/*
 * Sends info and error lines to the shared Logger under one fixed tag. The caller's tag and
 * message are joined without a separator, so a null part prints as null.
 */
package com.didi.sdk.business.location_report

import com.didi.sdk.business.api.Logger

/**
 * Log of the track database and its location listener, under the tag "LocationLogger".
 */
object LocationLogger {
    private const val TAG = "LocationLogger"

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Logger.getInstance().info(TAG, "$tag$msg")
    }

    @JvmStatic
    fun log(tag: String?, msg: String?, e: Throwable?) {
        Logger.getInstance().error(TAG, "$tag$msg", e)
    }
}

/*
 * Sends info and error lines to the shared Logger under one fixed tag. The caller's tag and
 * message are joined with no separator.
 */
package com.didi.sdk.business.location_report

import com.didi.sdk.business.api.Logger

/**
 * Log of the track collector and its filter, under the tag "TrackLogger".
 */
object TrackLogger {
    private const val TAG = "TrackLogger"

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Logger.getInstance().info(TAG, "$tag$msg")
    }

    @JvmStatic
    fun log(tag: String?, msg: String?, e: Throwable?) {
        Logger.getInstance().error(TAG, "$tag$msg", e)
    }
}

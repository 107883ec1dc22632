package com.didi.sdk.tools.utils

/**
 * Time helpers.
 */
object TimeUtils {

    /** The current time in milliseconds. */
    @JvmStatic
    fun currentTime(): Long = System.currentTimeMillis()
}

/*
 * Thin wrappers over android.util.Log: fi logs at info level under the fixed tag, d logs at debug
 * level under the caller's tag.
 */
package com.didi.payment.sign.utils

import android.util.Log

/**
 * Logs of the sign SDK.
 */
object LogUtil {
    private const val TAG = "PaySign"

    @JvmStatic
    fun fi(msg: String) {
        Log.i(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}

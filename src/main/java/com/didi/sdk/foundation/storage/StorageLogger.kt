/*
 * Prepends TAG and forwards to SpiDepsApi.logDebug; a null msg becomes the text null.
 */
package com.didi.sdk.foundation.storage

/**
 * The storage module's log lines, marked so they can be found among the app's.
 */
internal object StorageLogger {
    private const val TAG = "[KVStorage] "

    @JvmStatic
    fun logDebug(msg: String?) = SpiDepsApi.logDebug(TAG + msg)
}

/*
 * Writes mode-settings messages to the shared Logger under the single tag ModeSettings, at info or
 * error level. A null message is passed on unchanged.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.Logger

/**
 * Log of the mode settings, written through the app's logger.
 */
object ModeLogger {
    private const val TAG = "ModeSettings"

    @JvmStatic
    fun info(msg: String?) {
        Logger.getInstance().info(TAG, msg)
    }

    @JvmStatic
    fun error(msg: String?) {
        Logger.getInstance().error(TAG, msg)
    }
}

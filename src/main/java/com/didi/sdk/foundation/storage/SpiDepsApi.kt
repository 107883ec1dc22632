/*
 * Exposes static helpers that reach the application context and logger through their service
 * singletons, so storage code needs to hold neither.
 */
package com.didi.sdk.foundation.storage

import android.app.Application
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.Logger

class SpiDepsApi {
    companion object {
        // Application context getter
        @JvmStatic
        fun getApp(): Application = ContextProviderService.getInstance().app

        // logger
        @JvmStatic
        fun logDebug(msg: String?, throwable: Throwable? = null) {
            Logger.getInstance().debug(msg)
        }

        @JvmStatic
        fun logWarning(msg: String?, throwable: Throwable? = null) {
            // Forwards both the message and the throwable, either of which may be null, to the
            // logger's warn call.
            Logger.getInstance().warn(msg, throwable)
        }
    }
}

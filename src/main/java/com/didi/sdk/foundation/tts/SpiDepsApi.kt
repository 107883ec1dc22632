package com.didi.sdk.foundation.tts

import android.content.Context
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didi.sdk.business.api.Logger

/**
 * Static facade over the app's service singletons, so the TTS module reaches context, login state
 * and logging through one place.
 */
class SpiDepsApi {

    companion object {
        /**
         * @return application context of the app
         */
        @JvmStatic
        fun getAppContext(): Context = ContextProviderService.getInstance().appContext

        /**
         * Add Login State Changed Listener
         *
         * @param listener invoke this callback when login state changed
         */
        @JvmStatic
        fun addLoginStateChangedListener(listener: DriverInfoServiceProvider.LoginStateChangedListener) = DriverInfoService.getInstance().addLoginStateChangedListener(listener)

        /**
         * Write log for debug
         *
         * @param msg debug message
         * @param throwable optional exception object
         */
        @JvmStatic
        @JvmOverloads
        fun logDebug(msg: String?, throwable: Throwable? = null) {
            Logger.getInstance().debug(msg)
        }

        /**
         * Write warn log if error occurred
         *
         * @param msg error message
         * @param throwable optional exception object
         */
        @JvmStatic
        @JvmOverloads
        fun logWarning(msg: String?, throwable: Throwable? = null) = Logger.getInstance().warn(msg, throwable)
    }
}

/*
 * Each function fetches its service through getInstance when called and returns or forwards at
 * once, so results follow whatever the service holds at that moment. @JvmStatic lets Java call
 * SpiDepsApi.getAppContext() and the others without Companion. @JvmOverloads adds log(msg) for
 * Java.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.content.Context
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.Logger

/**
 * This module's route to the host: static entry points that forward to service singletons, each
 * looked up again on every call. The app context and debug flag the tools also reached as
 * GlobalContext, KGlobal and BuildConfig.DEBUG come from here.
 */
class SpiDepsApi {
    companion object {
        @JvmStatic
        fun getAppContext(): Context = ContextProviderService.getInstance().appContext

        /**
         * Null when no activity is alive.
         */
        @JvmStatic
        fun getTopActivity(): Activity? = ContextProviderService.getInstance().topActivity

        /**
         * A message goes to the log as info, one with a throwable as a warning with its stack.
         */
        @JvmStatic
        @JvmOverloads
        fun log(msg: String?, e: Throwable? = null) {
            if (e == null) {
                Logger.getInstance().info(msg)
            } else {
                Logger.getInstance().warn(msg, e)
            }
        }

        @JvmStatic
        fun isDebuggable(): Boolean = AppInfoService.getInstance().isDebug
    }
}

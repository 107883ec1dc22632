/*
 * Static entry points that give logging code the debug flag, app context, log directories and
 * driver identity from service singletons. Each accessor calls getInstance on every use and keeps
 * no value of its own, and @JvmStatic lets Java callers write SpiDepsApi.getLogDir() directly.
 */
package com.didi.sdk.foundation.logger

import android.content.Context
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DirectoryService
import com.didi.sdk.business.api.DriverInfoService
import java.io.File

class SpiDepsApi {
    companion object {
        @JvmStatic
        fun isDebuggable(): Boolean = AppInfoService.getInstance().isDebug

        @JvmStatic
        fun getAppContext(): Context = ContextProviderService.getInstance().appContext

        /**
         * Nullable, so callers must handle a missing log directory.
         */
        @JvmStatic
        fun getLogDir(): File? = DirectoryService.getInstance().logDir

        @JvmStatic
        fun getExtraLogDir(): File? = DirectoryService.getInstance().extraLogDir

        /**
         * Returns driverId as the user ID.
         */
        @JvmStatic
        fun getUserIdAsString(): String? = DriverInfoService.getInstance().driverId

        @JvmStatic
        fun getUserPhone(): String? = DriverInfoService.getInstance().phone
    }
}

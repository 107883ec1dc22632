/*
 * Read once by NotificationUtil's lazy appContext, which keeps the first result; direct calls
 * fetch the context again.
 */
package com.didi.sdk.foundation.tools

import android.content.Context

/**
 * Exposes SpiDepsApi.getAppContext() as a function value for notification code.
 */
object NotificationUtilCompanionAppContext : () -> Context {

    fun getAppContext(): Context = SpiDepsApi.getAppContext()

    override fun invoke(): Context = getAppContext()

}

package com.didi.sdk.foundation.tools

import android.content.Context

/**
 * Exposes GlobalContext as a function value for notification code.
 */
object NotificationUtilCompanionAppContext2 : () -> Context {

    fun getAppContext(): Context = GlobalContext.getContext()

    override fun invoke(): Context = getAppContext()

}

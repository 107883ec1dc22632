package com.didi.sdk.foundation.tools

import android.content.Context

/**
 * Wraps GlobalContext so the app context can be passed as a function value.
 */
object BroadcastUtilAppContext2 : () -> Context {

    fun getAppContext(): Context = GlobalContext.getContext()

    override fun invoke(): Context = getAppContext()

}

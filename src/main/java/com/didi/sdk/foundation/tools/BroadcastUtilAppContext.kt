/*
 * invoke and getAppContext both return SpiDepsApi.getAppContext(), fetched anew on each call;
 * nothing is held here.
 */
package com.didi.sdk.foundation.tools

import android.content.Context

/**
 * Wraps SpiDepsApi.getAppContext() so the app context can be passed as a function value.
 */
object BroadcastUtilAppContext : () -> Context {

    fun getAppContext(): Context = SpiDepsApi.getAppContext()

    override fun invoke(): Context = getAppContext()

}

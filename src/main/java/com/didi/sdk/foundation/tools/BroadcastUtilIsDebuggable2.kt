package com.didi.sdk.foundation.tools

/**
 * Lets the debuggable check be passed as a function value.
 */
object BroadcastUtilIsDebuggable2 : () -> Boolean {

    fun isDebuggable(): Boolean = GlobalContext.isDebuggable()

    override fun invoke(): Boolean = isDebuggable()

}

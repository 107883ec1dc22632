/*
 * Each invoke asks SpiDepsApi.isDebuggable again, which reads the host's debug flag.
 */
package com.didi.sdk.foundation.tools

/**
 * Lets the debuggable check be passed as a function value.
 */
object BroadcastUtilIsDebuggable : () -> Boolean {

    fun isDebuggable(): Boolean = SpiDepsApi.isDebuggable()

    override fun invoke(): Boolean = isDebuggable()

}

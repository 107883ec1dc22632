/*
 * Adapts a Kotlin lambda to Runnable; run calls it and discards its result.
 */
package com.didi.sdk.tools.utils

class InvokeRunnable(private val function: () -> Any) : Runnable {
    override fun run() {
        function.invoke()
    }

}

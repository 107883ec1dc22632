package com.didi.sdk.tools.utils

/**
 * Compatible to implement Runnable with lambda.
 */
internal class RunnableWrapper(
    private val function: () -> Unit
) : Runnable {
    /**
     * Exceptions thrown by the lambda reach the executor unchanged.
     */
    override fun run() {
        function.invoke()
    }
}

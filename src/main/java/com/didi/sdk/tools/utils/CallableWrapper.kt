package com.didi.sdk.tools.utils

import java.util.concurrent.Callable

/**
 * Compatible to implement Callable with lambda.
 */
internal class CallableWrapper(
    private val function: () -> Any?
) : Callable<Any?> {
    /**
     * The lambda's result, null included, becomes the Callable's result.
     */
    override fun call()= function.invoke()
}

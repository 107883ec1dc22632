/*
 * Function object that RequestParamsController's lazy initializer invokes once, reading the rules
 * right after the controller is created.
 */
package com.didi.sdk.foundation.net.biz

/**
 * 调用 RequestParamsController 的 refreshConfig
 */
internal class FirstRefreshConfigCallback(private val receiver: RequestParamsController) : () -> Unit {
    override fun invoke() = callRefreshConfig()
    private fun callRefreshConfig() {
        // Same call as ToggleRefreshConfigCallback; holds a strong reference to the receiver.
        receiver.refreshConfig()
    }
}

/*
 * A no-argument function object that, when invoked, asks the RequestParamsController it was built
 * with to refresh its config.
 */
package com.didi.sdk.foundation.net.biz

/**
 * 调用 RequestParamsController 的 refreshConfig
 */
internal class ToggleRefreshConfigCallback(private val receiver: RequestParamsController) : () -> Unit {
    override fun invoke() = callRefreshConfig()
    private fun callRefreshConfig() {
        // The receiver is held strongly until this callback is released.
        receiver.refreshConfig()
    }

}

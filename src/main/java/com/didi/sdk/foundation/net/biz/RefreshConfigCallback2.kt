package com.didi.sdk.foundation.net.biz

/**
 * 调用 RequestParamsController 的 refreshConfig
 */
internal class RefreshConfigCallback2(private val receiver: RequestParamsController) : () -> Unit {
    override fun invoke() = callRefreshConfig()
    private fun callRefreshConfig() {
        // Same call as RefreshConfigCallback1; holds a strong reference to the receiver.
        receiver.refreshConfig()
    }
}

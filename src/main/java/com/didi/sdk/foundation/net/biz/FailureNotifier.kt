/*
 * Defers delivery of an error response: invoking it passes the owner's tag and the error to the
 * owner's listener, and does nothing if no listener is set.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.BaseNetResponse

/**
 * 将失败结果回调给监听者
 */
internal class FailureNotifier(
    private val owner: CommonRequestCallback<*>,
    private val error: BaseNetResponse) : () -> Unit {
    override fun invoke() = notifyFailure()
    private fun notifyFailure() {
        owner.listener?.onResult(owner.tag, error)
    }
}

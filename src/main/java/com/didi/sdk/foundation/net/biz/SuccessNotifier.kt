/*
 * Defers delivery of a success payload: invoking it passes the owner's tag and the data, which may
 * be null, to the listener if one is set.
 */
package com.didi.sdk.foundation.net.biz

/**
 * 将成功结果回调给监听者
 */
internal class SuccessNotifier(
    private val owner: CommonRequestCallback<*>,
    private val data: Any?
): () -> Unit {
    override fun invoke() = notifySuccess()
    private fun notifySuccess() {
        owner.listener?.onResult(owner.tag, data)
    }
}

/*
 * When invoked, it removes the request manager's callback by setting it to null.
 */
package com.didi.sdk.business.orderselector.view.instant_list

//请求监听，触发时清空管理器的回调
private class RequestListener(private val manager: InstantOrderRequestManager) : () -> Unit {
    override fun invoke() {
        manager.setCallback(null)
    }
}

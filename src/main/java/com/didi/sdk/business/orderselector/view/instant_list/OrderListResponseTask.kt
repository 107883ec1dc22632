package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.orderselector.constants.ErrorCode
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse

/**
 * Runnable that routes a list response to the controller's callback; anything it cannot route
 * falls back to onFetchFail.
 */
internal class OrderListResponseTask(
    private val controller: InstantOrderRequestManager.OrderListController,
    private val response: InstantOrderListResponse?
) : Runnable {
    override fun run() {
        // onFinish always runs first, before any callback, even when the response is null.
        controller.onFinish()
        val errno = response?.errno
        if (errno != null && errno == ErrorCode.SUCCESS.code) {
            response?.data?.let {
                controller.fetchCallback.onFetchSucceed(controller.requestEnv, it.orderInfo.apply {
                    // Every returned order is tagged with pull type 4 before the callback sees the
                    // list.
                    orders?.forEach { order ->
                        order.mPullType = 4
                    }
                })
            } ?: controller.fetchCallback.onFetchFail(controller.requestEnv)
        } else if (errno != null && errno == ErrorCode.DISALLOW.code) {
            response?.data?.disableInfo?.let {
                controller.fetchCallback.onDisallow(controller.requestEnv, it)
            } ?: controller.fetchCallback.onFetchFail(controller.requestEnv)
        } else {
            // Any other errno, or a null response: an onlineStatus goes to onStartOffIntercept and
            // returns early, skipping onFetchFail.
            response?.data?.let {
                it.onlineStatus?.let {
                    controller.fetchCallback.onStartOffIntercept(controller.requestEnv, it)
                    return
                }
            }
            controller.fetchCallback.onFetchFail(controller.requestEnv)
        }
    }
}

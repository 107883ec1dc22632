/*
 * Declares the outcomes a data fetch can report to a listener. Each callback gets the RequestEnv
 * of the request it belongs to, only onFetchSucceed carries the typed payload T, and the rest
 * carry denial, speed or online-status details, or nothing.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorSpeedInterceptInfo
import com.didi.sdk.business.orderselector.model.RequestEnv

interface FetchDataCallback<T> {

    fun onFetchSucceed(reqEnv: RequestEnv, orderInfo: T)

    fun onDisallow(reqEnv: RequestEnv, disallowInfo: OrderSelectorDisableInfo)

    fun onFetchFail(reqEnv: RequestEnv)

    fun onNetworkError(reqEnv: RequestEnv)

    fun onOverSpeeding(
        reqEnv: RequestEnv,
        speedInterceptInfo: OrderSelectorSpeedInterceptInfo
    )

    fun onRequestStart(reqEnv: RequestEnv)

    fun onStartOffIntercept(
        reqEnv: RequestEnv,
        interceptInfo: OnlineStateServiceProvider.SetOnlineStatusResponse
    )

    /**
     * Takes the same speed-intercept info type as onOverSpeeding, so an implementation can tell
     * the two cases apart only by which callback fired.
     */
    fun onFailedToAcquireSpeed(
        reqEnv: RequestEnv,
        speedInterceptInfo: OrderSelectorSpeedInterceptInfo
    )

    fun onRequestCancelled(reqEnv: RequestEnv)

}

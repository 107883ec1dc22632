/*
 * Implements the fetch callback for one list view model and keeps the orders shown across pages. A
 * success merges the page into shownOrders and posts the page, the refresh layout state and the
 * sort types, then restarts the auto-refresh countdown and the close timer. Every other outcome
 * goes through finish, which ends the request's states. The error page appears only while no order
 * is shown.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.constants.OperationType
import com.didi.sdk.business.orderselector.constants.OrderSelectorConstants
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.OrderSelectorSpeedInterceptInfo
import com.didi.sdk.business.orderselector.model.RequestEnv
import com.didi.sdk.business.orderselector.view.FetchDataCallback

/**
 * Turns the list answers into the list page's states: the page shown, the refresh layout's
 * state, the sort types, and the auto-refresh and close countdowns.
 */
internal class ListFetchCallback(private val viewModel: InstantOrderListViewModel) :
    FetchDataCallback<InstantOrderListResponse.OrderInfo> {

    /** The orders shown, so a next page is added after them. */
    private val shownOrders = ArrayList<BroadOrder>()

    private fun isLoadMore(reqEnv: RequestEnv) = reqEnv.operationType == OperationType.LOAD_MORE

    override fun onRequestStart(reqEnv: RequestEnv) {
        // The countdown stays stopped while a request runs, and only onFetchSucceed starts it
        // again.
        viewModel.stopAutoRefreshCountDown()
        viewModel.autoRefreshStatusMutable.postValue(AutoRefreshState(state = 1))
    }

    override fun onFetchSucceed(reqEnv: RequestEnv, orderInfo: InstantOrderListResponse.OrderInfo) {
        // For example, with 10 orders shown, a load-more of 10 gives 20, while a refresh of 5
        // gives 5.
        if (!isLoadMore(reqEnv)) shownOrders.clear()
        orderInfo.orders?.let { shownOrders.addAll(it) }
        // orderInfo.orders is replaced with a copy of all shown orders, so the posted page holds
        // the full list and later changes to shownOrders do not reach it.
        orderInfo.orders = ArrayList(shownOrders)
        viewModel.postSortTypes(orderInfo.extraInfo?.sortTypes)
        viewModel.pageInfoMutable.postValue(
            OrderSelectorPageType(
                if (shownOrders.isEmpty()) OrderSelectorPageType.Type.EMPTY_ORDER_LIST else OrderSelectorPageType.Type.ORDER_LIST,
                orderInfo
            )
        )
        // Load-more states are chosen for load-more answers, and refresh states for all other
        // operations; hasMore picks between the two states in each case.
        viewModel.refreshLayoutStateMutable.postValue(
            when {
                isLoadMore(reqEnv) && orderInfo.hasMore -> RefreshLayoutState.LOAD_SUCCEED
                isLoadMore(reqEnv) -> RefreshLayoutState.LOAD_SUCCEED_WITH_NO_MORE
                orderInfo.hasMore -> RefreshLayoutState.REFRESH_SUCCEED
                else -> RefreshLayoutState.REFRESH_SUCCEED_WITH_NO_MORE
            }
        )
        viewModel.startAutoRefreshCountDown(AutoRefreshState(durationInSecond = OrderSelectorConstants.AUTO_REFRESH_DURATION_IN_SECOND))
        // Without a close alert time, 0 is passed.
        viewModel.prepareToClose(
            OrderSelectorConstants.CLOSE_ALERT_THRESHOLD_IN_SECOND,
            OrderSelectorConstants.CLOSE_ALERT_DESC,
            orderInfo.extraInfo?.closeAlertTime ?: 0L
        )
    }

    override fun onDisallow(reqEnv: RequestEnv, disallowInfo: OrderSelectorDisableInfo) {
        finish(reqEnv)
        viewModel.pageInfoMutable.postValue(OrderSelectorPageType(OrderSelectorPageType.Type.DISALLOW, disallowInfo))
    }

    override fun onFetchFail(reqEnv: RequestEnv) = failed(reqEnv)

    override fun onNetworkError(reqEnv: RequestEnv) = failed(reqEnv)

    override fun onOverSpeeding(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo) {
        finish(reqEnv)
        // Only a toast is posted, and only when content is not null; the page shown stays as it
        // is.
        speedInterceptInfo.content?.let { viewModel.toastInfoMutable.postValue(it) }
    }

    override fun onStartOffIntercept(reqEnv: RequestEnv, interceptInfo: OnlineStateServiceProvider.SetOnlineStatusResponse) {
        finish(reqEnv)
        viewModel.interceptDialogInfoMutable.postValue(interceptInfo)
    }

    /**
     * A speed that could not be read is shown the same way as over-speeding.
     */
    override fun onFailedToAcquireSpeed(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo) =
        onOverSpeeding(reqEnv, speedInterceptInfo)

    /**
     * A cancelled request ends with the fail state of its own kind.
     */
    override fun onRequestCancelled(reqEnv: RequestEnv) = finish(reqEnv)

    /** A failed page: the error view with its retry while no order is shown. */
    private fun failed(reqEnv: RequestEnv) {
        finish(reqEnv)
        // While orders are shown, a failure only ends the refresh or footer state and keeps the
        // list.
        if (shownOrders.isEmpty()) {
            viewModel.pageInfoMutable.postValue(OrderSelectorPageType(OrderSelectorPageType.Type.NET_ERROR))
        }
    }

    /**
     * Unlike onFetchSucceed, this never restarts the auto-refresh countdown.
     */
    private fun finish(reqEnv: RequestEnv) {
        viewModel.autoRefreshStatusMutable.postValue(AutoRefreshState(state = 0))
        viewModel.refreshLayoutStateMutable.postValue(
            if (isLoadMore(reqEnv)) RefreshLayoutState.LOAD_FAIL else RefreshLayoutState.REFRESH_FAIL
        )
    }
}

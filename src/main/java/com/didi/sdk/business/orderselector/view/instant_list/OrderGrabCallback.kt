package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.serving.GoServingProcessor
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.api.serving.model.OrderI
import com.didi.sdk.business.broadorder.BroadOrderSound
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.api.OrderSelectorStriver
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.RequestEnv
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult
import com.didi.sdk.business.orderselector.state.Clock

/**
 * Every outcome path calls viewModel.resetState() first, so the list leaves its grabbing state
 * whichever way the grab ends.
 */
class OrderGrabCallback(private val viewModel: InstantOrderListViewModel) : OrderSelectorStriver.GrabOrderCallback {
  override fun onGrabSucceed(broadOrder: BroadOrder, result: SelectableOrderGrabResult) {
    BroadOrderSound.getInstance().play(broadOrder, R.raw.broadorder_accept_succeed)
    // The state reset waits for the order detail request, and runs on both failure and success, so
    // the grab is only finished once the detail call returns.
    OrderServingService.getInstance().servingOrderService.getOrderDetail(result.orderID, false, null, object : GoServingProcessor.OrderProcessToServingCallback {
      override fun onFail() {
        viewModel.resetState()

      }

      override fun onGetOrderDetail(order: OrderI?) {
        viewModel.resetState()
      }

    })

  }

  override fun onGrabFailed(result: SelectableOrderGrabResult) {
    viewModel.resetState()
    // The refresh is posted with a new session id, so any refresh still running under the previous
    // id is superseded.
    viewModel.refreshLayoutStateMutable.postValue(Clock.create(0, viewModel.acquireSessionId(),
            result, viewModel.grabBtnClickCallback))
  }

  override fun onOrderCancelled(result: SelectableOrderGrabResult) {
    viewModel.resetState()
    viewModel.refreshLayoutStateMutable.postValue(Clock.create(0, viewModel.acquireSessionId(),
            result, viewModel.grabBtnClickCallback))
  }

  override fun onGrabFailedForOtherReason(result: SelectableOrderGrabResult) {
    viewModel.resetState()
    viewModel.refreshLayoutStateMutable.postValue(Clock.create(0, viewModel.acquireSessionId(),
            result, viewModel.grabBtnClickCallback))
  }

  override fun onNetworkError() {
    viewModel.resetState()
    // A network error shows a retry message through the intercept dialog instead of refreshing the
    // list.
    viewModel.interceptDialogInfo.postValue("请稍后重试")
  }

  override fun onRequestStart(order: BroadOrder) {
    viewModel.setRankTypeIndex(order.dispatchType)
  }

  override fun onGrabConflict(current: BroadOrder, toGrab: BroadOrder) {
    viewModel.resetState()
    // A conflict posts a refresh without a grab result, so no result is passed on to the refreshed
    // list.
    viewModel.refreshLayoutStateMutable.postValue(Clock.create(0, viewModel.acquireSessionId()))
  }

  override fun onDisallow(reqEnv: RequestEnv, resultData: SelectableOrderGrabResult.Data) {
    viewModel.resetState()
    // The refresh timer is cancelled so auto refresh stops while the disallowed page is shown.
    viewModel.refreshTimer?.cancel()
    // The double-bang throws if toastInfoMutable has never been given a value; status is set to 0
    // on the existing object before it is posted again.
    viewModel.toastInfoMutable.postValue(viewModel.toastInfoMutable.value!!.apply { status = 0 })
    viewModel.autoRefreshStatusMutable.postValue(OrderSelectorPageType(OrderSelectorPageType.Type.DISALLOW, resultData.desc))
    viewModel.refreshLayoutStateMutable.postValue(Clock.create(0, viewModel.acquireSessionId(),
            resultData, viewModel.grabBtnClickCallback))
  }

  override fun onStartOffIntercept(reqEnv: RequestEnv, interceptInfo: OnlineStateServiceProvider.SetOnlineStatusResponse) {
    viewModel.resetState()
    viewModel.setRefreshState(2)
    viewModel.sortTypeInfo.postValue(interceptInfo)
  }

}

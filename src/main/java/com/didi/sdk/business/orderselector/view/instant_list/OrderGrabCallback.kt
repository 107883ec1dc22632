/*
 * Turns the grab outcomes reported by the order striver into view-model updates. onStartStrive
 * turns loading on for the order's dispatch type. The outcome methods post LiveData values for
 * observers to render as notice dialogs, toasts, page types or intercept dialogs. Notice dialogs
 * are built with Clock.create from the view model's current session id. Because postValue may be
 * called from any thread, these callbacks need not run on the main thread.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.serving.GoServingProcessor
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.api.serving.model.OrderI
import com.didi.sdk.business.broadorder.BroadOrderManager
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.strive.OrderSelectorStriver
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.RequestEnv
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult
import com.didi.sdk.business.orderselector.state.Clock

/**
 * Every outcome path calls viewModel.hideLoading() first, so the list leaves its grabbing state
 * whichever way the grab ends.
 */
class OrderGrabCallback(private val viewModel: InstantOrderListViewModel) : OrderSelectorStriver.StriveListener {
  /**
   * The success sound plays right away, but loading stays on until the order detail request
   * answers, whether it fails or returns a detail; the detail itself is not used here.
   */
  override fun onStriveSucceed(broadOrder: BroadOrder, result: SelectableOrderGrabResult) {
    BroadOrderManager.getInstance().playSound(broadOrder, R.raw.broadorder_accept_succeed)
    OrderServingService.getInstance().servingOrderService.getOrderDetail(result.orderID, false, null, object : GoServingProcessor.OrderProcessToServingCallback {
      override fun onFail() {
        viewModel.hideLoading()

      }

      override fun onGetOrderDetail(order: OrderI?) {
        viewModel.hideLoading()
      }

    })

  }

  /**
   * The strived, canceled and other-result outcomes are handled the same way: hide loading, then
   * post a notice built from the result and the grab button callback.
   */
  override fun onOrderStrived(result: SelectableOrderGrabResult) {
    viewModel.hideLoading()
    viewModel.grabNoticeDialogInfoMutable.postValue(Clock.create(0, viewModel.acquireSessionId(),
            result, viewModel.grabBtnClickCallback))
  }

  override fun onOrderCanceled(result: SelectableOrderGrabResult) {
    viewModel.hideLoading()
    viewModel.grabNoticeDialogInfoMutable.postValue(Clock.create(0, viewModel.acquireSessionId(),
            result, viewModel.grabBtnClickCallback))
  }

  override fun onGetOtherStriveResult(result: SelectableOrderGrabResult) {
    viewModel.hideLoading()
    viewModel.grabNoticeDialogInfoMutable.postValue(Clock.create(0, viewModel.acquireSessionId(),
            result, viewModel.grabBtnClickCallback))
  }

  override fun onOffline() {
    viewModel.hideLoading()
    // A network error shows a retry message as a toast instead of refreshing the
    // list.
    viewModel.toastInfoMutable.postValue("请稍后重试")
  }

  override fun onStartStrive(order: BroadOrder) {
    viewModel.showLoading(order.dispatchType)
  }

  override fun onOrderConflict(current: BroadOrder, toGrab: BroadOrder) {
    viewModel.hideLoading()
    // A conflict posts a notice built only from the session id, with no result or button callback.
    viewModel.grabNoticeDialogInfoMutable.postValue(Clock.create(0, viewModel.acquireSessionId()))
  }

  override fun onDisallow(reqEnv: RequestEnv, resultData: SelectableOrderGrabResult.Data) {
    viewModel.hideLoading()
    // Disallow also stops the countdown and sets the current auto-refresh status to state 0 in
    // place; the !! throws if no status was ever set.
    viewModel.stopAutoRefreshCountDown()
    viewModel.autoRefreshStatusMutable.postValue(viewModel.autoRefreshStatusMutable.value!!.apply { state = 0 })
    viewModel.pageInfoMutable.postValue(OrderSelectorPageType(OrderSelectorPageType.Type.DISALLOW, resultData.desc))
    viewModel.grabNoticeDialogInfoMutable.postValue(Clock.create(0, viewModel.acquireSessionId(),
            resultData, viewModel.grabBtnClickCallback))
  }

  /**
   * An intercept marks the refresh layout as failed and posts the response to its own dialog
   * LiveData instead of the grab notice one.
   */
  override fun onStartOffIntercept(reqEnv: RequestEnv, interceptInfo: OnlineStateServiceProvider.SetOnlineStatusResponse) {
    viewModel.hideLoading()
    viewModel.refreshLayoutStateMutable.postValue(RefreshLayoutState.REFRESH_FAIL)
    viewModel.interceptDialogInfoMutable.postValue(interceptInfo)
  }

}

/*
 * Runs the controller's start hook first, then asks its request manager for orders for its session
 * id.
 */
package com.didi.sdk.business.orderselector.view.instant_list

class InvokeRunnable(private val action: InstantOrderRequestManager.OrderListController) : Runnable {
  override fun run() {
    action.onStart.invoke()
    action.requestManager.requestOrders(action.sessionId)
  }

}

/*
 * When the app returns to the foreground, this waits one second and then first tries to resume a
 * chargeable order that has not started yet. Only when there is no such order does it deliver a
 * pending broad order, and then only if the current activity is not alive. All state is read from
 * the OrderServingService, BroadOrderManager, ActivityService and ContextProviderService
 * singletons inside the delayed block.
 */
package com.didi.sdk.business.broadorder

import com.didi.sdk.business.api.ActivityService
import com.didi.sdk.business.api.AppStateServiceProvider
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.tools.utils.UiThreadHandler

internal class BroadOrderRecovery : AppStateServiceProvider.ForegroundStateChangeListener {

    override fun onForegroundStateChanged(state: Int) {
        // 1 means the app came to the foreground
        if (state == 1) {
            Logger.getInstance().info(TAG, "onAppStatChanged to ACTIVE")

            // The check runs on the UI thread after 1000 ms, so the order cache and activity are
            // read at that later moment; each foreground event queues its own check.
            UiThreadHandler.postDelayed({
                val orderServingService = OrderServingService.getInstance()
                val currentOrder = orderServingService.orderCache.currentOrder
                if (currentOrder != null
                    && currentOrder.isChargeable
                    && !orderServingService.isOrderStarted) {
                    // The wrapped order (currentOrder.order) is resumed, and the broad-order
                    // branch is skipped entirely in this case.
                    orderServingService.recoveryHelper.resume(currentOrder.order)
                } else { // otherwise let's see if there is undelivered broad-order.
                    val broadOrderManager = BroadOrderManager.getInstance()
                    if (broadOrderManager.hasPendingOrder()) {
                        val activityService = ActivityService.getInstance()
                        val activity = ContextProviderService.getInstance().currentActivity
                        if (!activityService.isActivityAlive(activity)) { // should not show this order to passenger in case of current activity is alive
                            // The order is taken from the manager's cache at this point, right
                            // after hasPendingOrder reported one.
                            broadOrderManager.processOrder(broadOrderManager.cache.order)
                        }
                    }
                }
            }, 1000)
        } else {
            // Any state other than 1 is only logged and schedules nothing.
            Logger.getInstance().info(TAG, "onAppStatChanged to INACTIVE")
        }
    }

    companion object {
        private const val TAG = "BroadOrderRecovery"
    }
}

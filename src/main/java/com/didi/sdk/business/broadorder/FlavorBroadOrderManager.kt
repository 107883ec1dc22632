/*
 * These are static helpers for broad-order handling: one reads a selector flag, one runs a
 * pre-display hook, and one fills gaps in a pull response from the broad order nested inside it.
 */
package com.didi.sdk.business.broadorder

import android.content.Context
import com.didi.sdk.business.api.ActivityService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.model.BroadOrderPullResponse
import com.didi.sdk.foundation.tools.EventSender

class FlavorBroadOrderManager {
    companion object {

        /**
         * This returns the order's own isFromHhOrderSelector flag unchanged.
         */
        @JvmStatic fun isHhOrderSelectorOrder(broadOrder: BroadOrder): Boolean {
            return broadOrder.isFromHhOrderSelector
        }

        @JvmStatic fun processBroadOrderToBeShown(broadOrder: BroadOrder) {
            // Event code 16 is sent before the activity lookup.
            EventSender.getInstance().send(16)
            val activityService = ActivityService.getInstance()
            // The provider's context is cast to a nullable Context, so a null context passes
            // through as null.
            val activity: Context? = ContextProviderService.getInstance().context as Context?
            activityService.isActivityAlive(activity)
        }

        /**
         * The same response object is mutated and returned, and top-level values that are already
         * set win. For example, mEndOffScene 0 with a nested value 3 becomes 3, while 2 stays 2.
         */
        @JvmStatic fun resolvePullOrderResponse(response: BroadOrderPullResponse): BroadOrderPullResponse {
            // Zero or negative counts as unset; with no nested order the field stays as it is.
            if (response.mEndOffScene <= 0) {
                if (response.mBroadOrder != null) {
                    response.mEndOffScene = response.mBroadOrder.mEndOffScene
                }
            }
            // Here only null counts as missing.
            if (response.mInterceptPageInfo == null) {
                if (response.mBroadOrder != null) {
                    response.mInterceptPageInfo = response.mBroadOrder.mInterceptPageInfo
                }
            }
            return response
        }
    }
}

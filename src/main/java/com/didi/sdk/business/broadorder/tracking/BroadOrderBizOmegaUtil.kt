/*
 * Reports broadcast-order analytics events through the OmegaTracker singleton. Each function
 * builds a small map keyed by order id or push token and sends it under its own fixed event name.
 * The three grab-card functions take no arguments and read the order id from BroadOrderService's
 * current order at the moment they run, so they only report the intended order if they are called
 * while that order is current. trackOrderInfoCardShown sends two events from one map: one tied to
 * the fragment and one named event.
 */
package com.didi.sdk.business.broadorder.tracking

import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.broadorder.BroadOrderService

/**
 * 抢单Omega统计
 */
class BroadOrderBizOmegaUtil {
    companion object {
        //抢单Page类型
        const val PAGE_TYPE_GRAB_BROADORDER = "broadorder_grab"
        const val PAGE_TYPE_SPEED_BROADORDER = "broadorder_speed"

        /**
         * 收到新订单广播
         */
        @JvmStatic
        fun trackNewOrderBroadcast(oids: String?, pushToken: String?) {
            // Null ids or tokens stay in the map as null values rather than being dropped, so the
            // event is still sent.
            val map = mapOf(
                "oids" to oids,
                "push_token" to pushToken
            )
            OmegaTracker.getInstance().trackEvent("hh_broadcast_new_order_st", map)
        }

        /**
         * 收到新订单广播且通过各种筛选逻辑
         */
        @JvmStatic
        fun trackOrderFiltered(oids: String?, pushToken: String?, filterReason: Int) {
            // The Int filter reason is passed through unchanged under the key filter_keys.
            val map = mapOf(
                "oids" to oids,
                "push_token" to pushToken,
                "filter_keys" to filterReason
            )
            OmegaTracker.getInstance().trackEvent("hh_order_filtered_en", map)
        }

        /**
         * 发起拉取订单详情请求
         */
        @JvmStatic
        fun trackPullOrder(oid: String?, pushToken: String?) {
            val map = mapOf(
                "oid" to oid,
                "push_token" to pushToken
            )
            OmegaTracker.getInstance().trackEvent("hh_pull_order_en", map)
        }

        /**
         * 订单信息卡曝光
         */
        fun trackOrderInfoCardShown(page: Fragment, orderId: String?) {
            val map = mapOf(
                "order_id" to orderId
            )
            // The same map goes to both tracker calls, so the fragment event and the named event
            // both carry order_id.
            OmegaTracker.getInstance().trackFragmentEvent(page, map)

            OmegaTracker.getInstance().trackEvent("hh_order_info_card_sw", map)
        }

        /**
         *抢单卡片曝光
         */
        @JvmStatic
        fun trackGrabOrderCardShown() {
            val map: MutableMap<String, Any?> = HashMap()
            val service = BroadOrderService.getInstance()
            // If there is no current order, order_id is stored as null and the event is still
            // tracked.
            val orderInfo = service.currentOrder
            map["order_id"] = orderInfo?.orderId
            OmegaTracker.getInstance().trackEvent("hh_grab_order_card_sw", map)
        }

        /**
         *抢单卡片拒绝点击
         */
        @JvmStatic
        fun trackGrabOrderCardRefuseClick() {
            val map: MutableMap<String, Any?> = HashMap()
            val service = BroadOrderService.getInstance()
            val orderInfo = service.currentOrder
            map["order_id"] = orderInfo?.orderId
            OmegaTracker.getInstance().trackEvent("hh_grab_order_card_refuse_ck", map)
        }

        /**
         *抢单卡片确认点击
         */
        @JvmStatic
        fun trackGrabOrderCardConfirmClick() {
            val map: MutableMap<String, Any?> = HashMap()
            val service = BroadOrderService.getInstance()
            val orderInfo = service.currentOrder
            map["order_id"] = orderInfo?.orderId
            OmegaTracker.getInstance().trackEvent("hh_grab_order_card_confirm_ck", map)
        }
    }
}

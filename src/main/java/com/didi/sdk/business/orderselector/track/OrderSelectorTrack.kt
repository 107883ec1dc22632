/*
 * Report reads like a namespace of static reporters for Java callers. Each reporter names one
 * event and builds its attributes as pairs, and every one of them goes through track to the
 * tracker. OrderSelectorTracker reuses the same track helper.
 */
package com.didi.sdk.business.orderselector.track

import com.didi.sdk.business.api.OmegaTracker

/** The selector's analytics events (Omega hh_order_selector_*). */
class OrderSelectorTrack {
    object Report {
        @JvmStatic
        fun reportRefresh(sessionId: String?) = track("hh_order_selector_refresh_ck", "session_id" to sessionId)

        @JvmStatic
        fun reportRetry() = track("hh_order_selector_retry_ck")

        /**
         * dispatchType is sent boxed as an Int attribute next to the string ids.
         */
        @JvmStatic
        fun reportGrabClick(sessionId: String?, oid: String?, dispatchType: Int) =
            track("hh_order_selector_grab_ck", "session_id" to sessionId, "oid" to oid, "dispatch_type" to dispatchType)

        @JvmStatic
        fun reportOrderShow(sessionId: String?, oid: String?, dispatchType: Int) =
            track("hh_order_selector_card_sw", "session_id" to sessionId, "oid" to oid, "dispatch_type" to dispatchType)

        @JvmStatic
        fun reportSortClick(sessionId: String?) = track("hh_order_selector_sort_ck", "session_id" to sessionId)

        @JvmStatic
        fun reportSortSelected(sessionId: String?, name: String?) =
            track("hh_order_selector_sort_selected_ck", "session_id" to sessionId, "sort_name" to name)

        /**
         * hashMapOf spreads the pairs into a new map, keeping null values. If a key repeats, the
         * later pair wins. With no pairs, as in reportRetry, an empty map is sent.
         */
        internal fun track(event: String, vararg attrs: Pair<String, Any?>) {
            OmegaTracker.getInstance().trackEvent(event, hashMapOf(*attrs))
        }
    }
}

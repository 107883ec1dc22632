/*
 * Sends the page-show event through the shared track helper, with status carried as a number.
 */
package com.didi.sdk.business.orderselector.track

/** Page-state events of the instant list. */
object OrderSelectorTracker {
    @JvmStatic
    fun rankTypeChanged(sessionId: String?, status: Int) =
        OrderSelectorTrack.Report.track("hh_order_selector_page_sw", "session_id" to sessionId, "status" to status)
}

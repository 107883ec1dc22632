/*
 * Callbacks from the order list's rows to their page: grab taps and card showings pass the view,
 * the adapter position and the order, and the view and order may be null.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import com.didi.sdk.business.broadorder.model.BroadOrder

/** What the list's cards and footer ask the list page to do. */
interface OnBusinessOperatorListener {
    fun onGrabBtnClick(view: View?, position: Int, broadOrder: BroadOrder?)

    fun onOrderCardShow(view: View?, position: Int, broadOrder: BroadOrder?)

    /** The footer's or the error view's refresh. */
    fun onRequestRefresh()
}

/*
 * Tells the adapter when a scroll that moved the list vertically has come to rest.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.util.Log
import androidx.recyclerview.widget.RecyclerView

class ScrollListener(private val adapter: InstantOrderListAdapter) : RecyclerView.OnScrollListener() {
    /**
     * This flag is set only by vertical movement, since horizontal-only scrolling leaves dy at 0.
     */
    var isScrolled = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy != 0) isScrolled = true
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // onScrollStopped runs once for each scroll that moved the list. The flag is then reset,
        // so a later idle change with no movement does not call it again.
        if (isScrolled && newState == RecyclerView.SCROLL_STATE_IDLE) {
            Log.e("orders", "onScrollStateChanged SCROLL_STATE_IDLE")
            adapter.onScrollStopped()
            isScrolled = false
        }
    }
}

/*
 * Footer row that makes itself visible and sends taps on its refresh button to the listener the
 * adapter passes in.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.tools.widgets.KfTextView

class FootViewViewHolder(val view: View) : BaseRecyclerViewHolder(view) {

    private val refreshBtn = view.findViewById<KfTextView>(R.id.refreshTipsBtn)

    override fun bind(itemData: InstantOrderListAdapter.Data, position: Int, listener: View.OnClickListener) {
        // Set on every bind, whatever visibility the recycled view had before.
        this.view.visibility = View.VISIBLE
        refreshBtn.setOnClickListener(listener)
    }
}

/*
 * Binds one list item to an order card: bind pulls the order out of the item's untyped data, keeps
 * it for later reads through order, fills the route and wait texts, and wires the grab button to
 * the adapter's shared click listener.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.tools.widgets.GuidePop
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

/**
 * An order card: the route, the wait, the mark image and the grab button, whose tag is the
 * card's position in the adapter.
 */
class OrderChooserViewHolder(view: View, private var popListener: OnTipsPopShownListener?) : BaseRecyclerViewHolder(view) {

    interface OnTipsPopShownListener {
        fun onTipsPopShown(pop: GuidePop)
    }

    private val titleView: KfTextView = view.findViewById(R.id.title)
    private val contentView: KfTextView = view.findViewById(R.id.contentView)
    private val grabBtn: OrderSelectorGrabButton = view.findViewById(R.id.grabBtn)
    val markImage: NetImageView = view.findViewById(R.id.icon)

    var order: BroadOrder? = null
        private set

    override fun bind(itemData: InstantOrderListAdapter.Data, position: Int, listener: View.OnClickListener) {
        // A payload that is not a BroadOrder gives null, so the card shows blank texts and order
        // reads null instead of throwing.
        val broadOrder = itemData.data as? BroadOrder
        order = broadOrder
        // Missing ends are dropped: from "A" with no destination gives just "A", and neither end
        // gives an empty title.
        titleView.text = listOfNotNull(broadOrder?.mFrom, broadOrder?.mTo).joinToString(" → ")
        // Falls back from the wait text to the title, then to an empty string.
        contentView.text = broadOrder?.mTWaitDesc ?: broadOrder?.mTitle ?: ""
        grabBtn.tag = position
        // The one listener serves every card and tells cards apart by the tag set just above,
        // which each rebind rewrites as rows are recycled.
        grabBtn.setOnClickListener(listener)
    }

    fun setListener(listener: OnTipsPopShownListener?) {
        popListener = listener
    }
}

/*
 * Holders of every row type share this bind signature, so the adapter can bind any row without
 * knowing its type.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the instant list, bound to its item with the adapter as click listener. */
abstract class BaseRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(itemData: InstantOrderListAdapter.Data, position: Int, listener: View.OnClickListener)
}

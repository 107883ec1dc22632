/*
 * Adapter for advantage items that inflates a fresh row layout for each view holder and wraps it
 * in AdvantageItemViewHolder.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.view.LayoutInflater
import android.view.ViewGroup
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.tools.widgets.adapterview.BaseAdapter
import com.didi.sdk.tools.widgets.adapterview.BaseViewHolder

internal class AdvantageListAdapter :
    BaseAdapter<OrderSelectorDisableInfo.AdvantageInfo.Item>() {
    override fun createViewHolder(
        position: Int,
        parent: ViewGroup?
    ): BaseViewHolder<OrderSelectorDisableInfo.AdvantageInfo.Item> {
        // attachToRoot is false, so the parent only supplies layout params and the list adds the
        // row itself.
        val itemView = LayoutInflater.from(parent?.context)
            .inflate(
                R.layout.layout_order_selector_advantage_list_item,
                parent,
                false
            )
        return AdvantageItemViewHolder(itemView)
    }
}

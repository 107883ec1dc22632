/*
 * Shows one advantage item: onCreateView looks up the icon and title views once, and bindTo fills
 * them from the item.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.view.View
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.adapterview.BaseViewHolder

internal class AdvantageItemViewHolder(val itemView: View) :
    BaseViewHolder<OrderSelectorDisableInfo.AdvantageInfo.Item>(itemView) {
    private var iconView: NetImageView? = null

    private var titleView: KfTextView? = null

    override fun onCreateView(view: View?) {
        iconView = view?.findViewById(R.id.icon)
        titleView = view?.findViewById(R.id.title)
    }

    override fun bindTo(data: OrderSelectorDisableInfo.AdvantageInfo.Item?) {
        // A null item changes nothing, so a reused holder keeps the previous text and icon; views
        // not yet found are skipped by the safe calls.
        data?.apply {
            titleView?.text = title

            iconView?.apply {
                loadImage(iconUrl, R.drawable.ic_bg_default_round)
            }
        }
    }
}

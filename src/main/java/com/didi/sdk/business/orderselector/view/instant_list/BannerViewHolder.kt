/*
 * Binds a banner row by casting the holder's root view to OrderSelectorBannerView and passing it
 * the item's banner list, which may be null.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView

class BannerViewHolder(val view: View) : BaseRecyclerViewHolder(view) {

    override fun bind(itemData: InstantOrderListAdapter.Data, position: Int, listener: View.OnClickListener) {
        (view as OrderSelectorBannerView).setData(itemData.bannerList as List<InstantOrderListResponse.Banner>?)
    }
}

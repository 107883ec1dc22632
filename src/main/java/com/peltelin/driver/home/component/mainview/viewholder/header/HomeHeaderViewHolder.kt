/*
 * Wraps the home header view as a list row. build creates a HomeHeaderContainerView in code, and
 * bind forwards header data to it after checking the item's type. bindPartial passes payload
 * updates straight through, so the container handles both full and partial refreshes.
 */
package com.peltelin.driver.home.component.mainview.viewholder.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.peltelin.driver.home.component.mainview.HomeListAdapter.AbsViewHolder
import com.peltelin.driver.home.component.mainview.HomeListAdapter.ItemData
import com.peltelin.driver.home.component.mainview.widgets.header.HomeHeaderContainerView
import com.peltelin.driver.home.model.HomePageInfo

class HomeHeaderViewHolder(itemView: View): AbsViewHolder(itemView) {

    /**
     * This cast succeeds for holders made by build; any other view type throws ClassCastException
     * at construction.
     */
    private val containerView = itemView as HomeHeaderContainerView

    override fun bind(itemData: ItemData, position: Int) {
        // Only type 0 carrying HeaderInfo is bound; on a mismatch, debug builds throw
        // IllegalStateException and other builds skip binding.
        if (itemData.type == 0 &&
            itemData.data is HomePageInfo.HeaderInfo) {
            containerView.bind(itemData.data as HomePageInfo.HeaderInfo)
        } else {
            if (AppInfoService.getInstance().isDebug()) {
                error("The type(${itemData.type}) mismatch, expect " +
                        "type is 0")
            }
        }
    }

    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        containerView.bindPartial(payloads)
    }

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomeHeaderViewHolder {
            val containerView = HomeHeaderContainerView(root.context)
            return HomeHeaderViewHolder(containerView)
        }
    }
}

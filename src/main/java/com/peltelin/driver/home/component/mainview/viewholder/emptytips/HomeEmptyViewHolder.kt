/*
 * Supplies the home list's empty-state row: build inflates its fixed layout, and bind does nothing
 * because the row has no per-item data.
 */
package com.peltelin.driver.home.component.mainview.viewholder.emptytips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter.AbsViewHolder
import com.peltelin.driver.home.component.mainview.HomeListAdapter.ItemData

class HomeEmptyViewHolder(itemView: View): AbsViewHolder(itemView) {
    override fun bind(itemData: ItemData, position: Int) {
    }

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomeEmptyViewHolder {
            // Passing false uses root only for layout params and leaves attaching the row to the
            // list.
            val itemView = layoutInflater.inflate(
                R.layout.layout_home_empty_view, root, false)
            return HomeEmptyViewHolder(itemView)
        }
    }
}

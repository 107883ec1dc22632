package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.DiffUtil
import com.didi.sdk.tools.utils.ThreadUtils

class HomeListAdapterRefresh(
    private val adapter: HomeListAdapter,
    private val list: List<Any>
) : () -> Unit {
    override fun invoke() {
        // The diff is computed on the calling thread with move detection on, comparing the current
        // list against the new one.
        val result = DiffUtil.calculateDiff(HomeListAdapter.DiffCallback(adapter.mList, list), true)
        // Apply the new list and the computed diff through the posted task
        ThreadUtils.runOnUiThread {
            // The list must be swapped before dispatching, so the adapter already holds the new
            // items when the notifications arrive.
            adapter.mList = list
            result.dispatchUpdatesTo(adapter.mUpdateCallback)
        }
    }
}

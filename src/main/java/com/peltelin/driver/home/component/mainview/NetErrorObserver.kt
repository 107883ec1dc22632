/*
 * Switches the home screen between the list and the network error layout on each error-flag
 * change, leaving exactly one of them visible.
 */
package com.peltelin.driver.home.component.mainview

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.R

/**
 * 网络错误观察者
 * 当网络状态变化时切换显示正常/异常视图
 */
class NetErrorObserver(private val fragment: HomeFragment) : Observer<Boolean> {

    override fun onChanged(isNetError: Boolean) {
        updateNetErrorView(isNetError)
    }

    private fun updateNetErrorView(isNetError: Boolean) {
        // GONE rather than INVISIBLE removes the hidden view from layout, so it takes no space.
        if (isNetError) {
            // Both views are looked up again on every change, and requireView throws if the
            // fragment's view is gone.
            val homeListView = fragment.requireView().findViewById<RecyclerView>(R.id.homeListView)
            homeListView.visibility = View.GONE
            val netErrorLayout = fragment.requireView().findViewById<LinearLayout>(R.id.net_error_layout)
            netErrorLayout.visibility = View.VISIBLE
        } else {
            val netErrorLayout = fragment.requireView().findViewById<LinearLayout>(R.id.net_error_layout)
            netErrorLayout.visibility = View.GONE
            val homeListView = fragment.requireView().findViewById<RecyclerView>(R.id.homeListView)
            homeListView.visibility = View.VISIBLE
        }
    }
}

/*
 * Pushes each emitted list into the home RecyclerView, creating the adapter on first use and
 * reporting a first-load event while the view model reports its first load.
 */
package com.peltelin.driver.home.component.mainview

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.R
import com.peltelin.driver.util.EventTracker

/**
 * 首页列表数据观察者
 * 负责更新首页列表，首次收到数据时为列表创建并绑定适配器
 */
class HomeListObserver(private val fragment: HomeFragment) : Observer<List<HomeListAdapter.ItemData>> {

    override fun onChanged(list: List<HomeListAdapter.ItemData>) {
        var listAdapter = fragment._adapter
        if (listAdapter == null) {
            listAdapter = HomeListAdapter()
            fragment._adapter = listAdapter
            // requireView throws if the fragment's view is gone, so the first emission must come
            // while that view exists.
            val homeListView = fragment.requireView().findViewById<RecyclerView>(R.id.homeListView)
            homeListView.adapter = listAdapter
        }
        listAdapter.setItems(list)
        
        // 首次加载时上报
        if (fragment._viewModel.isFirstLoad()) {
            EventTracker.getInstance().trackFirstLoad()
        }
    }
}

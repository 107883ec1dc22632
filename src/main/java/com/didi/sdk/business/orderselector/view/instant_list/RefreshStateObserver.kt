/*
 * Turns refresh-state values observed from LiveData into calls on the fragment's
 * KfSmartRefreshLayout and RecyclerView. onChanged casts the raw value and hands it to
 * handleRefreshState. That method first runs the fragment's updateOrderList runnable and queues it
 * once more, then branches on the state. Refresh outcomes close the pull-down header and load
 * outcomes close the load-more footer. The "no more" variants turn load-more off, while the
 * refresh-success, load-success, load-fail and unknown branches turn it back on.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout
import com.didi.sdk.tools.utils.UiThreadHandler

internal class RefreshStateObserver(private val fragment: InstantOrderListFragment) : Observer<Any?> {

    override fun onChanged(state: Any?) {
        // A null value reaches the else branch; a non-null value of another type throws
        // ClassCastException here.
        handleRefreshState(state as RefreshLayoutState?)
    }

    /**
     * Every branch calls requireView, which throws if the fragment has no view at that moment.
     */
    fun handleRefreshState(state: RefreshLayoutState?) {
        // The list update runs right away and again 1000 ms later on the UI thread. Each state
        // change queues one more delayed run.
        fragment.updateOrderList.run()
        UiThreadHandler.postDelayed(fragment.updateOrderList, 1000)
        when (state) {
            RefreshLayoutState.AUTO_REFRESH -> {
                Logger.getInstance().info("orders -> ", "refreshLayoutState AUTO_REFRESH 1")
                // A request that arrives while a refresh is already running is ignored, so the
                // running refresh is not restarted.
                if (fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).isRefreshing)
                    return
                Logger.getInstance().info("orders -> ", "refreshLayoutState AUTO_REFRESH 2")
                // Jumps to the first item so the list is at the top, where the pull-down header
                // sits, before the refresh is started in code.
                fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            }
            RefreshLayoutState.REFRESH_SUCCEED -> {
                Logger.getInstance().info("orders -> ", "refreshLayoutState REFRESH_SUCCEED")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
                    .setEnableLoadMore(true)
            }
            RefreshLayoutState.REFRESH_SUCCEED_WITH_NO_MORE -> {
                Logger.getInstance()
                    .info("orders -> ", "refreshLayoutState REFRESH_SUCCEED_WITH_NO_MORE")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
                    .finishRefreshWithNoMoreData()
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
                    .setEnableLoadMore(false)
            }
            RefreshLayoutState.REFRESH_FAIL -> {
                Logger.getInstance().info("orders -> ", "refreshLayoutState  REFRESH_FAIL")
                // Passing false ends the refresh as failed. Load-more enablement is left as it
                // was.
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
                    .finishRefresh(false)
            }
            RefreshLayoutState.LOAD_SUCCEED -> {
                Logger.getInstance().info("orders -> ", "refreshLayoutState LOAD_SUCCEED")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
                    .finishLoadMore()
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
                    .setEnableLoadMore(true)
            }
            RefreshLayoutState.LOAD_SUCCEED_WITH_NO_MORE -> {
                Logger.getInstance().info("orders -> ", "refreshLayoutState  LOAD_SUCCEED_WITH_NO_MORE")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
                    .finishLoadMoreWithNoMoreData()
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
                    .setEnableLoadMore(false)
            }
            RefreshLayoutState.LOAD_FAIL -> {
                Logger.getInstance().info("orders -> ", "refreshLayoutState  LOAD_FAIL")
                // Load-more stays enabled after a failed load, so another load can still be
                // attempted.
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
                    .setEnableLoadMore(true)
            }
            else -> {
                // Reached for null and for any state not listed above. It only turns load-more on
                // and does not finish any refresh or load in progress.
                Logger.getInstance().info("orders -> ", "refreshLayoutState  unknown")
                fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout)
                    .setEnableLoadMore(true)
            }
        }
    }
}

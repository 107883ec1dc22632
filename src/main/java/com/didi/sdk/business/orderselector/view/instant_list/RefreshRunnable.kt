/*
 * Runnable that asks the fragment's refresh controller for a refresh when run.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class RefreshRunnable(private val fragment: InstantOrderListFragment) : Runnable {
    override fun run() {
        fragment.refreshController.onRequestRefresh()
    }
}

/*
 * Shows, counts down or hides the fragment's auto-refresh view according to each observed
 * AutoRefreshState. Every branch looks the view up again through requireView(), so this observer
 * must only receive values while the fragment's view exists; otherwise requireView() throws
 * IllegalStateException.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.view.widgets.AutoRefreshCountDownView

class AutoRefreshObserver(private val fragment: InstantOrderListFragment) : Observer<AutoRefreshState> {
    override fun onChanged(state: AutoRefreshState) {
        renderAutoRefresh(state)
    }

    private fun renderAutoRefresh(loading: AutoRefreshState) {
        // State 1 shows the refresh view, state 2 starts its countdown, anything else hides it
        when (loading.state) {
            1 -> {
                fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).apply {
                    visibility = View.VISIBLE
                    // The loading animation starts only after the view is made visible, in the
                    // same branch.
                    fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).showLoading()
                }
            }
            2 -> {
                fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).apply {
                    visibility = View.VISIBLE
                    // The countdown length and caption both come from the observed state, so a new
                    // state with other values restarts the view with those values.
                    showAutoRefreshCountDown(loading.countDownSeconds, loading.desc)
                }
            }
            else -> {
                fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).apply {
                    visibility = View.GONE
                    // Hiding also calls clear(), so the view is reset when it is hidden, not just
                    // made invisible.
                    clear()
                }
            }
        }
    }
}

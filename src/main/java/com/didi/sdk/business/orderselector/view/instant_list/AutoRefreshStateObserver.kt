/*
 * Whenever an auto-refresh state arrives with state 2, shows the fragment's countdown view with
 * the state's seconds and description; any other state leaves the view untouched, so this observer
 * never hides it.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.view.widgets.AutoRefreshCountDownView

class AutoRefreshStateObserver(val fragment: InstantOrderListFragment) : Observer<AutoRefreshState> {
  override fun onChanged(t: AutoRefreshState) {
    updateAutoRefresh(t)
  }

  fun updateAutoRefresh(refreshInfo: AutoRefreshState) {
    if (refreshInfo.state == 2) {
      fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).visibility = View.VISIBLE
      fragment.requireView().findViewById<AutoRefreshCountDownView>(R.id.autoRefreshView).showCloseCountDown(refreshInfo.countDownSeconds, refreshInfo.desc)
    }
  }
}

/*
 * Feeds the view model's auto-refresh countdown: each tick posts the remaining seconds and the
 * description, and finishing either auto-refreshes or retries.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Lifecycle
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import kotlin.math.ceil

class AutoRefreshTimeCountListener internal constructor(private val viewModel: InstantOrderListViewModel) : AbstractCountDownListener() {

    /**
     * While this is true, ticks leave the status untouched, so no countdown is posted.
     */
    private var preparingToClose = false
    override fun updatePreparingCloseFlag(preparingFlag: Boolean) {
        preparingToClose = preparingFlag
    }

    override fun onTick(millisUntilFinished: Long) {
        if (!preparingToClose) {
            viewModel.autoRefreshStatusMutable.value!!.apply {
                state = 2
                // remaining time in seconds, rounded up
                countDownSeconds = ceil(millisUntilFinished * 1.0 / 1000).toLong()
                desc = description
                viewModel.autoRefreshStatusMutable.postValue(this)
            }
        }
    }

    override fun onFinish() {
        viewModel.lifecycleOwner?.apply {
            // Auto-refresh only if the owner is at least STARTED and not already auto-refreshing;
            // otherwise retry.
            if (this.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true && viewModel.refreshLayoutState.value != RefreshLayoutState.AUTO_REFRESH ) {
                viewModel.autoRefresh()
                return
            }else{
                viewModel.refreshRetry(true)
                return
            }
        }
        // Reached only when there is no lifecycle owner.
        viewModel.refreshRetry(true)
    }
}

/*
 * Forwards set-online-status responses observed from LiveData to OnlineStateService, but only
 * while the fragment is at least RESUMED. Null responses, and responses that arrive while the
 * fragment is paused or stopped, are dropped.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider

internal class SetOnlineStatusObserver(private val fragment: InstantOrderListFragment) : Observer<Any?> {

    override fun onChanged(response: Any?) {
        handleResponse(response as OnlineStateServiceProvider.SetOnlineStatusResponse?)
    }

    fun handleResponse(response: OnlineStateServiceProvider.SetOnlineStatusResponse?) {
        response?.let {
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                OnlineStateService.getInstance().setOnlineStatus(it)
        }
    }
}

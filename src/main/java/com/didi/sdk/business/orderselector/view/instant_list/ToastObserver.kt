/*
 * Passes each observed message string to the shared ToastService, one toast per emitted value.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import com.didi.sdk.business.api.ToastService

/**
 * This is a singleton with no state, so the same instance can observe several LiveData sources.
 */
object ToastObserver : Observer<String> {
    override fun onChanged(t: String) {
        showToast(t)
    }

    private fun showToast(toast: String) {
        ToastService.getInstance().showToast(toast)
    }
}

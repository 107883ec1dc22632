/*
 * Connects disable-info LiveData to the fragment: a non-null value is shown, while null removes
 * the fragment.
 */
package com.didi.sdk.business.orderselector.view.timefence

import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo

internal class DisableInfoObserver(private val fragment: TimeFenceInterceptFragment) :
    Observer<OrderSelectorDisableInfo?> {

    override fun onChanged(t: OrderSelectorDisableInfo?) {
        showDisableInfo(t)
    }

    /**
     * Can also be called directly and handles null the same way as onChanged.
     */
    fun showDisableInfo(disableInfo: OrderSelectorDisableInfo?) {
        if (disableInfo != null) {
            fragment.showDisableInfo(disableInfo)
        } else {
            fragment.removeFragment()
        }
    }
}

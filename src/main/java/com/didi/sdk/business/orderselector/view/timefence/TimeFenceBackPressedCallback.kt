/*
 * Finishes the hosting activity, if any, on back press; isEnabled sets the callback's starting
 * state.
 */
package com.didi.sdk.business.orderselector.view.timefence

import androidx.activity.OnBackPressedCallback

internal class TimeFenceBackPressedCallback(
    private val fragment: TimeFenceInterceptFragment,
    isEnabled: Boolean
) : OnBackPressedCallback(isEnabled) {
    override fun handleOnBackPressed() {
        fragment.activity?.finish()
    }
}

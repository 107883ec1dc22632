/*
 * Animator listener that calls startSpinner on the refresh layout's spinnerListener, if one is
 * set, as soon as an animation starts.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class AnimSpinnerListener(private val refreshLayout: KfSmartRefreshLayout) :
    AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        refreshLayout.spinnerListener?.startSpinner()
    }
}

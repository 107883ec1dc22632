/*
 * Makes the fragment's content view visible when the page-in animation starts, so the content
 * appears with the animation.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.sdk.business.orderselector.R

internal class OnPageInAnimatorListener(private val fragment: TimeFenceInterceptFragment) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        // requireView throws if the fragment has no view when the animation starts.
        val contentView = fragment.requireView().findViewById<ConstraintLayout>(R.id.contentView)
        contentView.visibility = View.VISIBLE
    }

}

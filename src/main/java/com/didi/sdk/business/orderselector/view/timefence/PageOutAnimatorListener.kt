/*
 * Pops the time-fence fragment off its back stack once the animation it listens to finishes.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.didi.sdk.foundation.tools.popBackStack

class PageOutAnimatorListener(
    private val fragment: TimeFenceInterceptFragment
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        fragment.popBackStack()
    }
}

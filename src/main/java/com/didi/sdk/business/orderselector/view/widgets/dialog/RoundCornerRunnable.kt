/*
 * Rounds a GradientDrawable background to half the measured height, so 60 px gives a radius of 30;
 * other backgrounds are skipped.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import android.graphics.drawable.GradientDrawable
import com.didi.sdk.tools.widgets.KfTextView

internal class RoundCornerRunnable(private val textView: KfTextView) : Runnable {
    override fun run() {
        (textView.background as? GradientDrawable)?.run {
            cornerRadius = (textView.measuredHeight shr 1).toFloat()
            textView.background = this
        }
    }
}

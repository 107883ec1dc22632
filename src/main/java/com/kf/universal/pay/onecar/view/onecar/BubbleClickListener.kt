/*
 * Click handler that passes a tap on the bubble view to its close callback, and does nothing if no
 * callback is set.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.view.View

internal class BubbleClickListener(private val bubbleView: PayGuideSignBubbleView) : View.OnClickListener {
    override fun onClick(v: View) {
        bubbleView.mCloseListener?.invoke()
    }
}

/*
 * Layout that feeds its touches to a GestureDetector and reports double taps to the listener,
 * whose return value says whether the tap was consumed.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.RelativeLayout

/** A layout that tells its listener of double taps on it. */
class DoubleClickRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    interface OnDoubleClickListener {
        fun onDoubleClick(view: android.view.View?): Boolean
    }

    private var listener: OnDoubleClickListener? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down keeps the detector receiving the rest of the gesture, so a second tap
        // can be seen; with no listener the down is left to RelativeLayout.
        override fun onDown(e: MotionEvent): Boolean = listener != null

        override fun onDoubleTap(e: MotionEvent): Boolean =
            listener?.onDoubleClick(this@DoubleClickRelativeLayout) ?: false
    })

    fun setOnDoubleClickListener(listener: OnDoubleClickListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event first, and whatever it does not consume still gets normal
        // RelativeLayout handling, such as clicks.
        return detector.onTouchEvent(event) || super.onTouchEvent(event)
    }
}

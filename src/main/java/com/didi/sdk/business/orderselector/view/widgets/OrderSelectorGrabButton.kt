/*
 * Grab button that passes each touch-down to one recorder shared by every grab button through the
 * companion; cheatModel wraps that recorder when a grab is made, and reset swaps in a fresh one.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.tools.widgets.KfTextView

/**
 * A card's grab button. It records the touches on grab buttons since the list was last filled;
 * a grab carries them in its cheat model.
 */
class OrderSelectorGrabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    KfTextView(context, attrs) {

    /**
     * Built anew on each read, around whichever recorder is current at that moment.
     */
    val cheatModel: OrderSelectorCheatModel
        get() = OrderSelectorCheatModel(sTouches)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the down of each gesture is passed on, so one tap reaches the recorder once,
        // however many moves follow.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            sTouches.dispatchTouchEvent(event)
        }
        // The event still goes to normal handling, so clicks fire as usual.
        return super.onTouchEvent(event)
    }

    companion object {
        /**
         * Held in the companion, so every button instance writes to the same recorder.
         */
        private var sTouches = BroadOrderCheatModel()

        /** A new list: the touches start again. */
        @JvmStatic
        fun reset() {
            sTouches = BroadOrderCheatModel()
        }
    }
}

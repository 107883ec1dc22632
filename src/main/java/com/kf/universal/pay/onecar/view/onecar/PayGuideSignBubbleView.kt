/*
 * Inflates a tip bubble with text, a close button and up and down arrows. setContent fills the
 * text, shows one arrow and stores the close callback in mCloseListener. The close button gets a
 * BubbleClickListener for this view during construction.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.kf.universal.pay.onecar.R

class PayGuideSignBubbleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Inflating with this as root attaches the layout to this view, so the lookups below search
     * it.
     */
    private val mView = LayoutInflater.from(context)
            .inflate(R.layout.universal_guide_sign_bubble_view, this)
    private val tvContent = mView.findViewById<TextView>(R.id.sign_tips_text)
    private val btnClose = mView.findViewById<ImageView>(R.id.sign_tips_close)
    private val ivIndicatorUp = mView.findViewById<ImageView>(R.id.sign_tips_indicator_up)
    private val ivIndicatorDown by lazy {
        mView.findViewById<ImageView>(R.id.sign_tips_indicator_down)
    }
    /**
     * Null until setContent first runs.
     */
    internal var mCloseListener: (() -> Unit)? = null

    init {
        btnClose.setOnClickListener(BubbleClickListener(this))
    }

    /**
     * A null text keeps the current text, and each call replaces the stored close callback.
     */
    fun setContent(text: String?, isDown: Boolean = true, onCloseListener: () -> Unit) {
        mCloseListener = onCloseListener
        text?.let {
            tvContent.text = it
        }
        // Only one of the two arrows is shown, depending on where the bubble points
        ivIndicatorDown.visibility = if (isDown) {
            View.VISIBLE
        } else {
            View.GONE
        }
        ivIndicatorUp.visibility = if (isDown) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}

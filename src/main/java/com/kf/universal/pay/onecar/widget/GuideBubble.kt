/*
 * Wraps a content view in a wrap-content PopupWindow shown below the anchor, and routes taps on
 * the content to PopupDismissListener with this bubble.
 */
package com.kf.universal.pay.onecar.widget

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A guide bubble shown over an anchor; a tap on it closes it and runs the dismiss callback.
 */
class GuideBubble(private val content: View) {
    var popupWindow: PopupWindow? = null
    var dismissCallback: (() -> Unit)? = null

    /**
     * Each call builds a new window and replaces popupWindow, which is set only after the window
     * is shown.
     */
    fun show(anchor: View) {
        val window = PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        content.setOnClickListener(PopupDismissListener(this))
        window.showAsDropDown(anchor)
        popupWindow = window
    }
}

/*
 * Wraps a content view in a PopupWindow that is sized to that view's content.
 */
package com.didi.sdk.tools.widgets

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/** A guide tip popped over a view; dismissed by its owner. */
open class GuidePop(contentView: View) :
    PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
    init {
        // Touches outside the popup's bounds are delivered to the popup as outside touches.
        isOutsideTouchable = true
    }
}

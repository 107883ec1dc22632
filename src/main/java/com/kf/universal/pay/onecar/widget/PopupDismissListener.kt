/*
 * Click handler that dismisses the bubble's popup window and then runs its dismiss callback. Each
 * step is skipped when its value is null.
 */
package com.kf.universal.pay.onecar.widget

import android.view.View

internal class PopupDismissListener(private val bubble: GuideBubble) : View.OnClickListener {
    override fun onClick(v: View?) {
        bubble.popupWindow?.dismiss()
        bubble.dismissCallback?.invoke()
    }
}

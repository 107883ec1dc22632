/*
 * Recomputes a drag layout's bottom margin once the decor view has been measured, then unregisters
 * itself so it runs only once.
 */
package com.didi.sdk.business.audiorecorder

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.FrameLayout

internal class DragLayoutBottomMarginListener(
    private val params: FrameLayout.LayoutParams,
    private val activeRegion: Rect,
    private val decor: FrameLayout
): ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        decor.viewTreeObserver.removeOnPreDrawListener(this)
        params.bottomMargin = decor.measuredHeight - activeRegion.bottom
        decor.requestLayout()
        // Cancels this pass so the frame is laid out again with the new margin.
        return false
    }
}

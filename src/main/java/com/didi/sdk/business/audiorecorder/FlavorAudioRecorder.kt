/*
 * Attaches and removes a draggable guard icon on a decor FrameLayout. performOnAttachGuardIcon
 * adds a full-size FloatDragLayout whose top and bottom margins limit dragging to activeRegion. It
 * then places a DriverSafetyGuardView inside it at the initial top offset. Pre-draw listeners
 * finish the bottom margin and the icon's side once sizes are known. performOnDetachGuardIcon
 * finds that layout by id, removes it, and clears the guard view's listeners, so the same
 * layoutChangeListener must be passed to both calls.
 */
package com.didi.sdk.business.audiorecorder

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup
import android.widget.FrameLayout

import com.didi.sdk.business.audiorecorder.guardview.DriverSafetyGuardView
import com.didi.sdk.business.audiorecorder.guardview.GuardIconAttachHelper
import com.didi.sdk.business.audiorecorder.guardview.GuardIconLocUpdateCallback
import com.ride.sdk.safetyguard.api.FloatDragLayout

class FlavorAudioRecorder {
    companion object {
        const val RECORD_BUSINESS_ALIAS = "peltelin"
        private const val DOUBLE = 2f

        @JvmStatic
        fun performOnAttachGuardIcon(
            activity: Activity,
            decor: FrameLayout,
            activeRegion: Rect,
            initLocLeft: Int,
            initLocTop: Int,
            layoutChangeListener: GuardIconAttachHelper.GuardIconLayoutChangeListener,
            callback: GuardIconLocUpdateCallback
        ) {
            val ctx = activity as Context

            var layout = FloatDragLayout(ctx)
            layout.id = R.id.float_drag_layout_id
            val params1 =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // top和bottom 决定了可以被拖动的区域
            params1.topMargin = activeRegion.top
            // Example: a decor height of 2000 with activeRegion.bottom 1800 gives a 200 px bottom
            // margin.
            params1.bottomMargin = decor.measuredHeight - activeRegion.bottom
            // Before measurement the height is 0, which would give a negative margin, so the value
            // is recomputed just before the first draw.
            if (decor.measuredHeight <= 0) {
                decor.viewTreeObserver.addOnPreDrawListener(
                    DragLayoutBottomMarginListener(params1, activeRegion, decor)
                )
            }

            decor.addView(layout, params1)

            // guard view
            val view = DriverSafetyGuardView(ctx)
            view.id = R.id.safety_center_view
            view.addOnLayoutChangeListener(layoutChangeListener)
            val params2 =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Only the vertical offset is set here; the horizontal side comes from the gravity
            // chosen in TitleDirectionPreDrawListener, where initLocLeft only decides left or
            // right.
            params2.topMargin = initLocTop
            view.viewTreeObserver.addOnPreDrawListener(
                TitleDirectionPreDrawListener(
                    view,
                    params2,
                    layoutChangeListener,
                    initLocTop,
                    initLocLeft,
                    layout
                )
            )
            layout.addDragView(view, params2)
        }

        @JvmStatic
        fun performOnDetachGuardIcon(
            decor: ViewGroup,
            layoutChangeListener: GuardIconAttachHelper.GuardIconLayoutChangeListener
        ) {
            //close layout
            val layout = decor.findViewById<ViewGroup>(R.id.float_drag_layout_id)
            if (layout != null) {
                decor.removeView(layout)
                // guard view
                val childCount = layout.childCount
                // Removing the layout from the decor keeps its children, so they can still be
                // walked here.
                for (i in 0 until childCount) {
                    val view = layout.getChildAt(i) ?: continue
                    if (view.id == R.id.safety_center_view) {
                        // Drops the click listener and the caller's layout-change listener from
                        // the detached guard view.
                        view.setOnClickListener(null)
                        view.removeOnLayoutChangeListener(layoutChangeListener)
                    }
                }
            }
        }
    }
}

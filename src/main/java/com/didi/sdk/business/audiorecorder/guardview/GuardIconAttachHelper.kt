/*
 * Places the record guard icon on an activity's decor view and removes it, leaving the view work
 * to FlavorAudioRecorder. showAt turns an OverlayLocation into a left position within a region.
 * Attach and detach both get the same layout-change listener, so every move of the icon is saved
 * to prefs and reported to the callback.
 */
package com.didi.sdk.business.audiorecorder.guardview

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.didi.sdk.business.api.RecordServiceProvider.LocationOverlay
import com.didi.sdk.business.api.RecordServiceProvider.LocationOverlay.OverlayLocation
import com.didi.sdk.business.audiorecorder.FlavorAudioRecorder
import com.didi.sdk.business.audiorecorder.R

/**
 * The record guard overlay: shows the guard icon on a host's decor at a location and hides it.
 * The icon's position, as placed and as dragged, is kept in the prefs [PREFS_NAME]
 * ([KEY_LATEST_X], [KEY_LATEST_Y]), from which the serving screen places it next time.
 */
class GuardIconAttachHelper(private val callback: GuardIconLocUpdateCallback) : LocationOverlay {

    /**
     * One listener for the helper's whole lifetime, so attach and detach receive the same
     * instance.
     */
    private val layoutChangeListener = GuardIconLayoutChangeListener(callback)

    override fun show(host: Activity) {
        // Shows the icon over the full-screen region, with the builder's other defaults.
        showAt(host, OverlayLocation.Builder().useFullScreenRegion().build())
    }

    override fun showAt(host: Activity, location: OverlayLocation) {
        val decor = host.window.decorView as FrameLayout
        // If an icon with this id is already on the decor, it is left as is and no second one is
        // added.
        if (decor.findViewById<View>(R.id.float_drag_layout_id) != null) return
        // Without a region, the decor's full size is used; before the decor is laid out, that size
        // is 0 × 0.
        val region = location.activeRegion ?: Rect(0, 0, decor.width, decor.height)
        // WRAP_CONTENT: the offset is a left position kept from a drag; otherwise it is measured
        // from the region's edge the gravity names.
        val left = when {
            location.mode == OverlayLocation.WRAP_CONTENT -> location.offsetX
            // Under LTR, END resolves to RIGHT. A right gravity measures inward: region right 1080
            // and offsetX 40 give left 1040, while a left gravity with region left 0 gives 40.
            Gravity.getAbsoluteGravity(location.gravity, View.LAYOUT_DIRECTION_LTR) and Gravity.RIGHT == Gravity.RIGHT ->
                region.right - location.offsetX
            else -> region.left + location.offsetX
        }
        FlavorAudioRecorder.performOnAttachGuardIcon(
            host, decor, region, left, location.offsetY, layoutChangeListener, callback
        )
    }

    override fun hide(host: Activity) {
        FlavorAudioRecorder.performOnDetachGuardIcon(host.window.decorView as FrameLayout, layoutChangeListener)
    }

    /**
     * Keeps the guard icon's window position whenever it is laid out somewhere new.
     */
    class GuardIconLayoutChangeListener(private val callback: GuardIconLocUpdateCallback) :
        View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // A pure resize, with left and top unchanged, neither saves nor reports.
            if (left == oldLeft && top == oldTop) return
            val parent = v.parent as? View
            // The parent's own offset is added: left 20 inside a parent at left 100 gives x 120.
            // With no parent view, 0 is added.
            val x = left + (parent?.left ?: 0)
            val y = top + (parent?.top ?: 0)
            // Saved asynchronously through apply; the callback then hears the same x and y.
            v.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_LATEST_X, x).putInt(KEY_LATEST_Y, y).apply()
            callback.onLocationUpdate(x, y)
        }
    }

    companion object {
        const val PREFS_NAME = "fullRecordModule"
        const val KEY_LATEST_X = "latestLocX"
        const val KEY_LATEST_Y = "latestLocY"
    }
}

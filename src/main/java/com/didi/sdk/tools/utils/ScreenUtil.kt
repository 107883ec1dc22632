/*
 * Reads screen and status-bar sizes in pixels, either from the system-wide Resources or from a
 * given Context or Activity. All functions live in the companion so callers use them without an
 * instance. The system status-bar height is cached in a shared field after its first nonzero
 * lookup.
 */
package com.didi.sdk.tools.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect

/**
 * Tools for screen.
 */
class ScreenUtil private constructor() {
    companion object {

        private var sStatusBarHeight = 0

        /**
         * 获取屏幕状态栏高度
         */
        @JvmStatic
        fun getStatusBarHeight(): Int {
            // Zero means not yet looked up, so a lookup that returns 0 is repeated on every call.
            if (sStatusBarHeight == 0) {
                val res = Resources.getSystem()
                val statusBarHeight = res.getDimensionPixelSize(
                    res.getIdentifier("status_bar_height", "dimen", "android")
                )
                sStatusBarHeight = statusBarHeight
                return statusBarHeight
            } else {
                return sStatusBarHeight
            }
        }

        @JvmStatic
        fun getStatusBarHeight(activity: Activity): Int {
            // The top edge of the window's visible frame is taken as the height, so the result
            // follows the window's current layout.
            val frame = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(frame)
            return frame.top
        }

        fun getWindowWidth(context: Context): Int {
            val resource = context.resources
            val dm = resource.displayMetrics
            return dm.widthPixels
        }

        fun getWindowWidth(): Int {
            val dm = Resources.getSystem().displayMetrics
            // Null metrics yield 0.
            return dm?.widthPixels ?: 0
        }

        fun getWindowHeight(context: Context): Int {
            val resource = context.resources
            val dm = resource.displayMetrics
            return dm.heightPixels
        }

        fun getWindowHeight(): Int {
            val dm = Resources.getSystem().displayMetrics
            return dm?.heightPixels ?: 0
        }

        fun getScreenDensity(context: Context): Float {
            val dm = Resources.getSystem().displayMetrics
            return dm.scaledDensity
        }

        fun getScreenDensity(): Any {
            val dm = Resources.getSystem().displayMetrics
            // Returns a Float, or the Int 1 when metrics are null, hence the Any type.
            return if (dm != null) dm.scaledDensity else 1
        }
    }
}

/*
 * Sets and clears the keep-screen-on window flag; a null activity or window makes either call do
 * nothing.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.view.WindowManager

/**
 * Binds the driver's listening state to a screen: a bound activity keeps the screen on while the
 * driver is online, so orders are seen without unlocking.
 */
object ActivityUtil {

    @JvmStatic
    fun bindActivity(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @JvmStatic
    fun unbindActivity(activity: Activity?) {
        // Clearing a flag that was never set changes nothing, so unbind without bind has no
        // effect.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}

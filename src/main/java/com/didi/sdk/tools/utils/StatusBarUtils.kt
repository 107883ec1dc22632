/*
 * Sets the window's status bar colour and the light-status-bar flag on the decor view, keeping its
 * other flags. darkText true clears the flag, which gives light icons; false sets it.
 */
package com.didi.sdk.tools.utils

import android.app.Activity
import android.view.View

/**
 * Colours the status bar of a page; darkText false asks for dark icons on a light bar.
 */
object StatusBarUtils {
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int, darkText: Boolean) {
        val window = activity.window
        window.statusBarColor = color
        val decor = window.decorView
        decor.systemUiVisibility = if (darkText) {
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}

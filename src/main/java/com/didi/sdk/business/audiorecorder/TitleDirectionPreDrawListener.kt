/*
 * Picks the guard icon's side just before its first draw. If initLocLeft lies in the left half of
 * the window, gravity becomes LEFT and the title direction 1; otherwise it becomes RIGHT and 2. It
 * then unregisters itself and cancels that draw.
 */
package com.didi.sdk.business.audiorecorder

import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import com.didi.sdk.business.audiorecorder.guardview.DriverSafetyGuardView
import com.didi.sdk.business.audiorecorder.guardview.GuardIconAttachHelper
import com.didi.sdk.tools.utils.ScreenUtil
import com.ride.sdk.safetyguard.api.FloatDragLayout

internal class TitleDirectionPreDrawListener(
    private val view: DriverSafetyGuardView,
    private val params: FrameLayout.LayoutParams,
    private val layoutChangeListener: GuardIconAttachHelper.GuardIconLayoutChangeListener,
    private val initLocTop: Int,
    private val initLocLeft: Int,
    private val layout: FloatDragLayout
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        //图标初始位置在屏幕左半边时标题朝左，否则朝右
        if (initLocLeft < ScreenUtil.getWindowWidth() / DOUBLE) {
            params.gravity = Gravity.LEFT
            view.changeTitleDirection(1)
        } else {
            params.gravity = Gravity.RIGHT
            view.changeTitleDirection(2)
        }

        view.viewTreeObserver.removeOnPreDrawListener(this)
        return false
    }

    companion object {
        private const val DOUBLE = 2f
    }
}

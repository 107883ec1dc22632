/*
 * A horizontal row holding the guard icon and its title. changeTitleDirection rebuilds the row
 * with the title on the requested side, and titleDirection keeps the last value requested.
 */
package com.didi.sdk.business.audiorecorder.guardview

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.audiorecorder.R

/**
 * The record guard icon shown on the serving screen: an icon with its title beside it, on the
 * side [changeTitleDirection] names.
 */
class DriverSafetyGuardView(context: Context) : LinearLayout(context) {

    private val icon = ImageView(context).apply { setImageResource(android.R.drawable.ic_btn_speak_now) }
    private val title = TextView(context).apply { setText(R.string.safety_guard_title) }

    /** [DIRECTION_LEFT] or [DIRECTION_RIGHT]. */
    var titleDirection = DIRECTION_RIGHT
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(icon)
        addView(title)
    }

    /** Puts the title left (1) or right (2) of the icon. */
    fun changeTitleDirection(direction: Int) {
        // An unchanged direction skips the rebuild. Any value other than DIRECTION_LEFT puts the
        // title on the right, but the value is still stored as given.
        if (direction == titleDirection) return
        titleDirection = direction
        // Both children are removed and re-added in the new order, since a LinearLayout places
        // children by the order they were added.
        removeAllViews()
        if (direction == DIRECTION_LEFT) {
            addView(title)
            addView(icon)
        } else {
            addView(icon)
            addView(title)
        }
    }

    companion object {
        const val DIRECTION_LEFT = 1
        const val DIRECTION_RIGHT = 2
    }
}

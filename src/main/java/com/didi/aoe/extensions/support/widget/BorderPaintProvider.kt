/*
 * Builds a new black, three-wide, stroke-only Paint on every call, for drawing outlines.
 */
package com.didi.aoe.extensions.support.widget

import android.graphics.Color
import android.graphics.Paint

internal object BorderPaintProvider : Function0<Paint> {

    override fun invoke(): Paint = Paint().apply {
        color = Color.BLACK
        strokeWidth = 3f
        style = Paint.Style.STROKE
    }
}

/*
 * VerticalCenterAlignSpan measures and draws its characters with a copy of the line's paint set to
 * its own size. The width it reserves therefore matches what it draws, and the line's paint is
 * left unchanged.
 */
package com.didi.sdk.tools.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan

object SpanUtil {

    /**
     * Draws its text at [fontSizePx] centred on the line's vertical middle, so a smaller or larger
     * piece sits level with the text around it instead of on the baseline.
     */
    class VerticalCenterAlignSpan(private val fontSizePx: Float) : ReplacementSpan() {

        /**
         * fm is left alone, so the line's height comes from the text around the span.
         */
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
            textPaint(paint).measureText(text, start, end).toInt()

        override fun draw(
            canvas: Canvas, text: CharSequence, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint
        ) {
            val p = textPaint(paint)
            val fm = p.fontMetricsInt
            // Moves the baseline so the middle of this text's ascent..descent meets the middle of
            // the line's top..bottom.
            val baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2
            // E.g. with top 0, bottom 40, ascent -28 and descent 8: baseline = 20 - (-10) = 30.
            canvas.drawText(text, start, end, x, baseline.toFloat(), p)
        }

        private fun textPaint(paint: Paint): TextPaint = TextPaint(paint).apply { textSize = fontSizePx }
    }
}

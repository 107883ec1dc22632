/*
 * Turns brace-marked server text into styled text. The three public highlighters differ only in
 * the span factories they pass to mark. mark walks the text once, copying plain runs and styling
 * each braced run. strikethrough styles a whole text instead.
 */
package com.kf.universal.pay.onecar.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan

/**
 * Highlights the parts of a server text written between braces ({...}), dropping the braces.
 */
object HighlightUtil {
    private const val DEFAULT_COLOR = "#FF7F41"

    @JvmStatic
    fun highLight(text: String?): CharSequence = highlight(text, Color.parseColor(DEFAULT_COLOR))

    @JvmStatic
    fun highlight(text: String?, color: Int): CharSequence = mark(text, { ForegroundColorSpan(color) })

    /**
     * The true flag makes AbsoluteSizeSpan read sizeDp as dp, not pixels.
     */
    @JvmStatic
    fun highlightWithTextSize(text: String?, sizeDp: Int, color: Int): CharSequence =
        mark(text, { ForegroundColorSpan(color) }, { AbsoluteSizeSpan(sizeDp, true) })

    /** The whole text struck through, keeping the spans it has. */
    @JvmStatic
    fun strikethrough(text: CharSequence?): CharSequence {
        // A null text is treated as empty.
        val builder = SpannableStringBuilder(text ?: "")
        builder.setSpan(StrikethroughSpan(), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun mark(text: String?, vararg spans: () -> Any): CharSequence {
        val builder = SpannableStringBuilder()
        if (text == null) return builder
        var i = 0
        while (i < text.length) {
            val open = text.indexOf('{', i)
            // An opening brace with no closing brace after it ends the scan, and the rest is
            // copied plain, brace included. Example: "a {b} c{d" gives "a b c{d" with only b
            // styled.
            val close = if (open < 0) -1 else text.indexOf('}', open)
            if (open < 0 || close < 0) {
                builder.append(text, i, text.length)
                break
            }
            builder.append(text, i, open)
            val start = builder.length
            builder.append(text, open + 1, close)
            // Each factory is called once per run, because a span object set a second time would
            // move to the later run.
            spans.forEach { builder.setSpan(it(), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            i = close + 1
        }
        return builder
    }
}

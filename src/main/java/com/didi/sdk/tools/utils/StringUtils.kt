/*
 * Two paths style braced parts. highlight and highlightHtml rewrite them into HTML font tags and
 * parse the result. highlightText instead strips the braces itself, records where each inner part
 * lands in the new text and hands those ranges to a style function. The target-text helpers find
 * every occurrence of a string in a SpannableString and pass each start..end to a style function
 * that changes that same span.
 */
package com.didi.sdk.tools.utils

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableString
import androidx.annotation.ColorInt

/**
 * Text checks and text styling. Server texts mark the part to stand out with braces:
 * "Pay {20} yuan" shows "Pay 20 yuan" with only "20" styled.
 */
object StringUtils {

    /**
     * Group 1 is the text between the braces, and nested braces never match as a whole: in
     * "a{b{c}d}" only "{c}" matches.
     */
    private val ENCLOSED_IN_BRACKETS = Regex("\\{([^{}]*)\\}")

    /**
     * Null and blank text are empty.
     */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.toString().trim().isEmpty()

    @JvmStatic
    fun isEqual(a: String?, b: String?): Boolean = a == b

    /**
     * Null on either side gives false; an empty part is found in any non-null text.
     */
    @JvmStatic
    fun contains(text: String?, part: String?): Boolean = text != null && part != null && text.contains(part)

    @JvmStatic
    fun getString(context: Context, resId: Int, vararg args: Any?): String = context.getString(resId, *args)

    /** The text as a format string with the arguments. */
    @JvmStatic
    fun format(text: String?, vararg args: Any?): String? = text?.let { String.format(it, *args) }

    /**
     * The braced parts of [text] in [color] ("#RRGGBB"), braces removed; HTML in the text (links,
     * line breaks) is kept.
     */
    @JvmStatic
    fun highlight(text: String?, color: String?): CharSequence {
        // Null text gives an empty text, not null.
        val html = highlightHtml(text, color) ?: return ""
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY, available from API 24, parses as the deprecated one-argument
            // call below does.
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
    }

    /**
     * The HTML form of [highlight]: each braced part becomes a font tag in [color], and line
     * breaks become &lt;br&gt; so they survive HTML parsing.
     */
    @JvmStatic
    fun highlightHtml(text: String?, color: String?): String? {
        if (text == null) return null
        // The colour is inserted as given: "Pay {20}" with "#FF0000" gives Pay <font
        // color="#FF0000">20</font>, and a null colour is written as "null".
        return text.replace(ENCLOSED_IN_BRACKETS) { "<font color=\"$color\">${it.groupValues[1]}</font>" }
            .replace("\n", "<br>")
    }

    /**
     * The braced parts of [text] in [color], braces removed.
     */
    @JvmStatic
    fun highlightText(text: CharSequence?, @ColorInt color: Int): SpannableString =
        applyEnclosedInBracketsTxtStyle(text, ApplyEnclosedInBracketsTxtHighLightStyle(color))

    /**
     * Every occurrence of [targetTxt] in [text] in [color].
     */
    @JvmStatic
    fun highlightSpannable(text: CharSequence, targetTxt: String?, @ColorInt color: Int): SpannableString =
        applyTargetTxtStyle(SpannableString(text), targetTxt, ApplyTargetTxtHighLightStyle(color))

    /**
     * Sets every occurrence of [targetTxt] in [text] in bold, in place.
     */
    @JvmStatic
    fun highlight(text: SpannableString, targetTxt: String?): SpannableString =
        applyTargetTxtStyle(text, targetTxt, ApplyTargetTxtBoldStyle)

    /**
     * Sets every occurrence of [targetTxt] in [text] to [sizePx] pixels, in place.
     */
    @JvmStatic
    fun applyTextSize(text: SpannableString, targetTxt: String?, sizePx: Int): SpannableString =
        applyTargetTxtStyle(text, targetTxt, ApplyTargetTxtFontSizeStyle(sizePx, false))

    /**
     * Styles the given span in place and returns that same span.
     */
    private fun applyTargetTxtStyle(
        srcSpan: SpannableString,
        targetTxt: String?,
        style: (SpannableString, Int, Int) -> SpannableString
    ): SpannableString {
        // An empty target would match at the same index over and over and never end the loop, so
        // null and empty leave the span as it is.
        if (targetTxt == null || targetTxt.isEmpty()) return srcSpan
        var start = srcSpan.indexOf(targetTxt)
        while (start >= 0) {
            style(srcSpan, start, start + targetTxt.length)
            // The search resumes after each match, so occurrences never overlap: "aaa" with target
            // "aa" styles only 0..2.
            start = srcSpan.indexOf(targetTxt, start + targetTxt.length)
        }
        return srcSpan
    }

    private fun applyEnclosedInBracketsTxtStyle(
        src: CharSequence?,
        style: (SpannableString, Int, Int) -> SpannableString
    ): SpannableString {
        // Null or empty input gives an empty span.
        if (src == null || src.isEmpty()) return SpannableString("")
        val text = StringBuilder()
        val ranges = ArrayList<IntRange>()
        var last = 0
        ENCLOSED_IN_BRACKETS.findAll(src).forEach {
            // Copies the text before the match, then only its inner text, and records where that
            // lands: "Pay {20} yuan" gives "Pay 20 yuan" with the range 4 until 6.
            text.append(src, last, it.range.first)
            val start = text.length
            text.append(it.groupValues[1])
            ranges.add(start until text.length)
            last = it.range.last + 1
        }
        text.append(src, last, src.length)
        val srcSpan = SpannableString(text)
        // Empty braces "{}" leave no text and are skipped; an IntRange's last is inclusive, hence
        // the +1 for the exclusive end the style functions take.
        ranges.filter { !it.isEmpty() }.forEach { style(srcSpan, it.first, it.last + 1) }
        return srcSpan
    }
}

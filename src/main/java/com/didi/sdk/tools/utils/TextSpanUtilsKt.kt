package com.didi.sdk.tools.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * Delegates to TextUtil rather than the standard library, so null and empty both count as empty
 * under that helper's rule.
 */
fun CharSequence?.isNullOrEmpty() = TextUtil.isNullOrEmpty(this)

/**
 * Apply RelativeSizeSpan([scale]) to the specified range of SpannableString.
 */
fun SpannableString.applyScaleStyle(startIndex: Int, endIndex: Int, scale: Float): SpannableString {
    // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at startIndex take the span and text at
    // endIndex not; endIndex is exclusive, so a 0..3 range covers three characters.
    setSpan(RelativeSizeSpan(scale), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Apply AbsoluteSizeSpan([symbolFontSize]) to the specified range of SpannableString.
 */
fun SpannableString.applyFontSizeStyle(
    startIndex: Int,
    endIndex: Int,
    symbolFontSize: Int,
    isDp: Boolean = false
): SpannableString {
    // With isDp false the size is read as pixels, so 14 means 14px rather than 14dp.
    setSpan(
        AbsoluteSizeSpan(symbolFontSize, isDp),
        startIndex,
        endIndex,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return this
}

/**
 * Apply StyleSpan(Typeface.Bold) to the specified range of SpannableString.
 */
fun SpannableString.applyBoldStyle(startIndex: Int, endIndex: Int): SpannableString {
    setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Apply VerticalCenterAlignSpan([symbolFontSizeInPx]) to the specified range of SpannableString.
 */
fun SpannableString.applyVerticalCenterAlignStyle(
    startIndex: Int,
    endIndex: Int,
    symbolFontSizeInPx: Float
): SpannableString {
    // The size is already in pixels, so the caller converts any dp value first.
    setSpan(SpanUtil.VerticalCenterAlignSpan(symbolFontSizeInPx), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * Apply ForegroundColorSpan([color]) to the specified range of SpannableString.
 */
fun SpannableString.applyHighLightStyle(
    startIndex: Int,
    endIndex: Int,
    @ColorInt color: Int
): SpannableString {
    // Returning the same instance lets calls chain over different ranges of one string.
    setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/*
 * Holds a font size in pixels and, when invoked with a string and an index range, returns what
 * applyVerticalCenterAlignStyle yields for that range.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * Same body as ApplyTargetTxtVerticalCenterAlignStyle; size is already pixels, passed through
 * unchanged.
 */
internal class ApplyTargetTxtVerticalCenterAlignStyle2(private val symbolFontSizeInPx: Float) :
    (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        // The extension's return value goes straight back to the caller.
        return srcSpanNoEmpty.applyVerticalCenterAlignStyle(
            startIndex,
            endIndex,
            symbolFontSizeInPx
        )
    }
}

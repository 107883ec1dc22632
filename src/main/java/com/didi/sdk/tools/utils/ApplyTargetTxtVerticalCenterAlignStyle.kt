/*
 * A style function that applies applyVerticalCenterAlignStyle to the given range with the size
 * fixed at construction, so one instance styles every range at the same pixel size.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * Size is already in pixels, so no unit conversion is passed to the extension.
 */
internal class ApplyTargetTxtVerticalCenterAlignStyle(private val symbolFontSizeInPx: Float) :
    (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyVerticalCenterAlignStyle(
            startIndex,
            endIndex,
            symbolFontSizeInPx
        )
    }
}

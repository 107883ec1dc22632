/*
 * Fixes a scale factor once, so each call applies applyScaleStyle over the supplied start and end
 * indices and returns its result.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class ApplyTargetTxtScaleStyle(private val symbolScale: Float) :
    (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyScaleStyle(
            startIndex,
            endIndex,
            symbolScale
        )
    }
}

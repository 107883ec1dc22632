/*
 * Keeps one scale factor and works as a styling function, passing each string and index range with
 * that factor to applyScaleStyle.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class ApplyEnclosedInBracketsTxtScaleStyle(private val symbolScale: Float) :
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

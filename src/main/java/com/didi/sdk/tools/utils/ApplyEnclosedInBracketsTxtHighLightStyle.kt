/*
 * Holds one color and serves as a styling function: every call forwards the string, start and end
 * indices, plus that color, to applyHighLightStyle.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class ApplyEnclosedInBracketsTxtHighLightStyle(private val color: Int) :
    (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyHighLightStyle(
            startIndex,
            endIndex,
            color
        )
    }
}

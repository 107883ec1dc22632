/*
 * Stores a font size and a unit flag, then acts as a three-argument styling function that hands
 * each given range to applyFontSizeStyle with them.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class ApplyEnclosedInBracketsTxtFontSizeStyle(private val symbolFontSize: Int, private val isDp: Boolean) :
    (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyFontSizeStyle(
            startIndex,
            endIndex,
            symbolFontSize,
            isDp
        )
    }
}

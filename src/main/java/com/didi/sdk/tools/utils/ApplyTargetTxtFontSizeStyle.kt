/*
 * Binds a font size and unit flag into a (SpannableString, Int, Int) -> SpannableString function
 * whose result is whatever applyFontSizeStyle returns for the range.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class ApplyTargetTxtFontSizeStyle(private val symbolFontSize: Int, private val isDp: Boolean) :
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

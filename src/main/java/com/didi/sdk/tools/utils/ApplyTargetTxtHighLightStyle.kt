/*
 * Fixes a color once, so each call applies applyHighLightStyle over the supplied start and end
 * indices and returns its result.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

internal class ApplyTargetTxtHighLightStyle(private val color: Int) :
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

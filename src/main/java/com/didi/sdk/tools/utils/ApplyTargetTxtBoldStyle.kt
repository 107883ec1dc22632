/*
 * A style function for StringUtils' target-text styling: given a span and a start..end range (end
 * exclusive), it bolds that range through applyBoldStyle.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * Stateless, so a single object serves every caller; applies bold to the given range.
 */
internal object ApplyTargetTxtBoldStyle : (SpannableString, Int, Int) -> SpannableString {
    override fun invoke(
        srcSpanNoEmpty: SpannableString,
        startIndex: Int,
        endIndex: Int
    ): SpannableString {
        return srcSpanNoEmpty.applyBoldStyle(
            startIndex,
            endIndex
        )
    }
}

package com.didi.sdk.tools.utils

import android.text.SpannableString

/**
 * Same body as ApplyTargetTxtBoldStyle; kept as a separate object with its own identity.
 */
internal object ApplyTargetTxtBoldStyle2 : (SpannableString, Int, Int) -> SpannableString {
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

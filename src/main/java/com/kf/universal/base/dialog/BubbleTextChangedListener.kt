/*
 * Each invoke logs the pay-end bubble event with the dialog's sign-guide model, ignores the view
 * and text, and returns false.
 */
package com.kf.universal.base.dialog

import android.widget.TextView

internal class BubbleTextChangedListener(private val dialog: WithoutCodeGuideDialog) : (TextView, CharSequence) -> Boolean {

    override fun invoke(view: TextView, s: CharSequence): Boolean {
        dialog.withoutCodeGuideTrack(
            "kf_pay_end_pay_bubble_sw",
            dialog.mSignGuideModel)
        return false
    }

}

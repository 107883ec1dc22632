package com.didi.payment.sign.view.dialog

import android.view.View

class ConfirmClickListener(
    private val dialog: SignSucRewardDialog
) : View.OnClickListener {
    /**
     * Confirm only closes the dialog when content exists; otherwise the tap does nothing.
     */
    override fun onClick(v: View?) {
        // Nothing happens while the dialog has no content to hand on
        val content = dialog.data?.content ?: return
        dialog.confirmCallback?.invoke(content)
        dialog.dismiss()
    }
}

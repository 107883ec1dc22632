/*
 * Dismiss click handler: runs the dialog's optional dismiss callback first, then closes the
 * dialog.
 */
package com.didi.payment.sign.view.dialog

import android.view.View

class DismissClickListener(
    private val dialog: SignSucRewardDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissCallback?.invoke()
        dialog.dismiss()
    }
}

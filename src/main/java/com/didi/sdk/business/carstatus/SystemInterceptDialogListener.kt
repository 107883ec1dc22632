/*
 * Handles a system intercept dialog through its cancel button: if button info is present, it
 * reports acceptance to the optional callback and opens the button's URL, and the dialog is
 * dismissed in every case.
 */
package com.didi.sdk.business.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.view.dialog.DialogCallback
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.StringUtils

class SystemInterceptDialogListener(
        private val buttonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?,
        private val dismissCallback: DialogServiceProvider.InterceptCallback?,
        private val activity: Activity,
        private val dialogCallback: DialogCallback
) : KfDialog.DialogListener {

    override fun submit() {
        // do nothing
    }

    override fun cancel() {

        buttonInfo?.let {
            val clickEvent = it.clickEvent

            // Acceptance is reported with all-null arguments, so the callback cannot rely on an
            // order id, response or key here.
            dismissCallback?.onAccess(null, null, null)

            if (!StringUtils.isEmpty(it.url)) {
                WebService.getInstance().openUrl(activity, it.url)
            }
        }

        // This runs even when buttonInfo is null, so the dialog always closes.
        dialogCallback.dismiss()
    }

}

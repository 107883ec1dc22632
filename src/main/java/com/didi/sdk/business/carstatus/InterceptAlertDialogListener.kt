/*
 * Connects a KfDialog's cancel and submit buttons to a caller's DialogListener. When a button has
 * info, the listener is notified with all-null arguments and the button's URL is opened in the
 * activity if it is not empty. The dialog is dismissed either way, even when that button's info is
 * null.
 */
package com.didi.sdk.business.carstatus

import android.app.Activity
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.view.dialog.DialogController
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.StringUtils

internal class InterceptAlertDialogListener(
    private val cancelButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?,
    private val listener: DialogServiceProvider.DialogListener?,
    private val activity: Activity,
    private val dialog: DialogController,
    private val submitButtonInfo: DialogServiceProvider.DialogInfo.DialogButtonInfo?
) : KfDialog.DialogListener {
    override fun cancel() {
        val cancelInfo = cancelButtonInfo
        if (cancelInfo != null) {
            val clickEvent: DialogServiceProvider.DialogInfo.TrackEvent? = cancelInfo.clickEvent
            if (listener != null) {
                listener.onCancel(null, null, null)
            }
            // The URL opens only after the listener returns, so the listener callback always runs
            // before navigation starts.
            if (!StringUtils.isEmpty(cancelInfo.url)) {
                WebService.getInstance().openUrl(activity, cancelInfo.url)
            }
        }
        dialog.dismiss()
    }

    override fun submit() {
        val info = submitButtonInfo
        if (info != null) {
            val clickEvent: DialogServiceProvider.DialogInfo.TrackEvent? = info.clickEvent
            if (listener != null) {
                listener.onSubmit(null, null, null)
            }
            // As in cancel, a null or empty URL skips navigation but the listener has already been
            // called.
            if (!StringUtils.isEmpty(info.url)) {
                WebService.getInstance().openUrl(activity, info.url)
            }
        }
        dialog.dismiss()
    }

}

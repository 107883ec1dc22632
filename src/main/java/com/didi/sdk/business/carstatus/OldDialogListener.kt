/*
 * Maps the dialog's submit button to the response's right URL and its cancel button to the left
 * URL; each button opens its page, if any, and then closes the dialog through the shared
 * DialogCallback.
 */
package com.didi.sdk.business.carstatus

import android.content.Context
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.view.dialog.DialogCallback
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.StringUtils

class OldDialogListener(
    private val statusData: OnlineStateServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData,
    private val dialogCallback: DialogCallback,
    private val context: Context?
) : KfDialog.DialogListener {

    override fun submit() {
        val rightUrl = statusData.right_url
        loadUrl(rightUrl)
        dialogCallback.dismiss()
    }

    override fun cancel() {
        val leftUrl = statusData.left_url
        loadUrl(leftUrl)
        dialogCallback.dismiss()
    }

    /**
     * Skips opening when there is no context or the URL is empty; the caller dismisses the dialog
     * either way.
     */
    private fun loadUrl(url: String) {
        if (context != null && !StringUtils.isEmpty(url)) {
            WebService.getInstance().openUrl(context, url)
        }
    }
}

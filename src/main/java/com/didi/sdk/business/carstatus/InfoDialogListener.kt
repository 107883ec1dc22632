/*
 * Reacts to the cancel button of an info dialog: it opens the URL on the side chosen at
 * construction, then closes the dialog through the callback.
 */
package com.didi.sdk.business.carstatus

import android.content.Context
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.view.dialog.DialogCallback
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.StringUtils

class InfoDialogListener(
    private val isRight: Boolean,
    private val statusData: OnlineStateServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData,
    private val context: Context?,
    private val callback: DialogCallback
) : KfDialog.DialogListener {

    override fun submit() {
    }

    override fun cancel() {

        // If isRight is true, right_url is used, otherwise left_url, so this one class works for
        // either button layout.
        var url = if (isRight)
            statusData.right_url
        else
            statusData.left_url

        // A missing context or an empty URL skips opening the page, but the dialog is still
        // dismissed.
        if (!StringUtils.isEmpty(url) && context != null) {
            WebService.getInstance().openUrl(context, url)
        }
        callback.dismiss()
    }

}

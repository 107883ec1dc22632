/*
 * OK-button listener that dismisses the loading indicator for the given activity through
 * LoadingHelper when the dialog is confirmed.
 */
package com.didi.payment.sign.sdk.sign

import androidx.fragment.app.FragmentActivity
import com.didi.payment.base.util.LoadingHelper
import com.didi.payment.base.view.DialogCallbacks

internal class DismissLoadingOnOk(private val activity: FragmentActivity) : DialogCallbacks.OnOkListener {

    override fun onOk() {
        LoadingHelper.dismiss(activity)
    }
}

/*
 * Bridges SignCallback events to the fragment: it shows a loading dialog on start, forwards
 * results to doSignResult, and closes the dialog on completion.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.R
import com.didi.payment.sign.sdk.open.callback.SignCallback

internal class SignUICallback(private val fragment: SignWithUIFragment) : SignCallback {
    override fun onStart() {
        fragment.context?.let {
            fragment.showLoadingDialog(it.getString(R.string.wallet_toast_sign_result_loading), false)
        }
    }

    override fun onResult(errCode: Int, errMsg: String, data: String?) {
        fragment.doSignResult(errCode, errMsg, data)
    }

    override fun onComplete() {
        // Leaves the dialog open while the fragment is still polling.
        if (!fragment.mPolling) {
            fragment.dismissLoadingDialog()
        }
    }

}

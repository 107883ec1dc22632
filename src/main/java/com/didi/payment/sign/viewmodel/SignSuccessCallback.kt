/*
 * Decodes the raw string reply to the sign-result request with the view model's Gson into a
 * SignSucDialogResponse.
 */
package com.didi.payment.sign.viewmodel

import com.didi.payment.sign.server.bean.SignSucDialogResponse
import com.didi.payment.sign.utils.LogUtil
import com.didichuxing.foundation.rpc.RpcService
import java.io.IOException

// Parses the sign-success dialog payload and passes it on only when errNo is 0
class SignSuccessCallback(
    private val viewModel: SignMarketingViewModel,
    private val callback: (SignSucDialogResponse) -> Unit
) : RpcService.Callback<String> {
    override fun onSuccess(response: String?) {
        LogUtil.d("SignListActivity", "requestSignSuccessDialog suc")
        try {
            // A null reply makes Gson return null, which the check below absorbs; malformed JSON
            // throws and is caught.
            val result = viewModel.getMGson().fromJson(response, SignSucDialogResponse::class.java)
            if (result != null && result.errNo == 0) {
                callback(result)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Transport failures are ignored, so the callback never fires on network errors.
     */
    override fun onFailure(e: IOException?) {
    }
}

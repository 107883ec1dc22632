/*
 * Receives an RPC string reply and parses it with the view model's Gson into a
 * SignMarketingResponse. It calls onResult only when the result is non-null and errNo is 0.
 */
package com.didi.payment.sign.viewmodel

import com.didi.payment.sign.server.bean.SignMarketingResponse
import com.didichuxing.foundation.rpc.RpcService
import java.io.IOException

class SignMarketingInfoCallback(
    private val viewModel: SignMarketingViewModel,
    private val onResult: (response: SignMarketingResponse) -> Unit
): RpcService.Callback<String> {

    override fun onFailure(exception: IOException?) {

    }

    override fun onSuccess(result: String?) {
        parseResponse(result)
    }

    /**
     * Parse exceptions are caught and printed, so malformed bodies never reach onResult or
     * propagate to the caller.
     */
    fun parseResponse(body: String?) {
        try {
            val response: SignMarketingResponse? = viewModel.getMGson().fromJson(
                body,
                SignMarketingResponse::class.java
            )
            if (response != null) {
                if (response.errNo == 0) {
                    onResult(response)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

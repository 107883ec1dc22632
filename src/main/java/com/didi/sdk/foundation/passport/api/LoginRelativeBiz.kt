/*
 * Builds unsigned requests to two passport endpoints and sends each through the shared NetClient
 * from an IO thread, so callers get results only through the callback they pass in.
 */
package com.didi.sdk.foundation.passport.api

import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.passport.model.LoginResponse
import com.didi.sdk.foundation.passport.model.NCheckIdStatusResponse
import com.didi.sdk.tools.utils.ThreadUtils

class LoginRelativeBiz {
    /**
     * 查询实名认证状态
     */
    fun doCheckIdCardStatus(token: String, callback: NetRequestCallback<NCheckIdStatusResponse>?) {
        // The request is built and sent inside the IO block, so this method returns before any
        // network work starts; a null callback is handed to sendRequest unchanged.
        ThreadUtils.runOnIo {
            val request = NetRequest.Builder()
                    .url("dCheckIdCardStatus/index")
                    .needSign(false)
                    .param("token",token)
                    .build()

            NetClient.getInstance().sendRequest(request, callback)
        }

    }

    fun doLoginByTicket(ticket: String?, idCardNo: String?, callback: NetRequestCallback<LoginResponse>?) {
        ThreadUtils.runOnIo {
            val request = NetRequest.Builder()
                .url("dLogin/index")
                .needSign(false)
                .param("token", ticket ?: "")
                .param("id_card_no", idCardNo ?: "")
                .build()

            NetClient.getInstance().sendRequest(request, callback)
        }
    }

}

/*
 * Base of the channel sign flows. A channel holds the SignCallback, and on success querySignResult
 * asks the server for the channel's status and reports it. The SignServerRequest is shared by the
 * whole process: register sets it, or request() makes it lazily.
 */
package com.didi.payment.sign.sdk.sign

import android.content.Context
import com.didi.payment.sign.sdk.open.callback.QuerySignStatusCallback
import com.didi.payment.sign.sdk.open.callback.SignCallback
import com.didi.payment.sign.server.SignServerRequest
import com.didi.payment.sign.constant.KFSignParms

/**
 * What the sign channels share: the result of a sign is the pay server's sign status of the
 * channel, pulled once the channel's own flow ends.
 */
abstract class BasePayImpl(@JvmField protected var context: Context?) {
    @JvmField
    protected var requestCode = 0

    @JvmField
    protected var callback: SignCallback? = null

    /** The channel being signed (set by SignChannelFactory). */
    var channelId = 0

    /** The channel's own flow reports success: the server's status is the result. */
    open fun onSignSuccess() {
        querySignResult()
    }

    open fun querySignResult() {
        // With no callback, as after destroy, nothing is queried.
        val cb = callback ?: return
        cb.onStart()
        // cmbParam is always 0 here; the callback is captured locally, so a query already sent
        // still reports after destroy.
        request().querySignStatus(channelId, 0, QuerySignStatusCallback { code, errMsg, data ->
            cb.onResult(code, errMsg, data)
            cb.onComplete()
        })
    }

    open fun onActivityResume() {
    }

    open fun resumePolling() {
        onActivityResume()
    }

    open fun destroy() {
        callback = null
    }

    companion object {
        private var sRequest: SignServerRequest? = null

        @JvmStatic
        fun register(request: SignServerRequest) {
            sRequest = request
        }

        @JvmStatic
        fun request(): SignServerRequest = sRequest ?: SignServerRequest(KFSignParms()).also { sRequest = it }
    }
}

/*
 * Adapts DiFace's result callback to the caller's optional UserFaceVerifyCallback, keeping the
 * params used at start. For a non-null converted result, it reports the session and result, and
 * saves the session on a server error. It then hands the result to the callback if there is one. A
 * null result produces no report and no callback.
 */
package com.didi.sdk.foundation.face

import com.didi.sdk.business.api.FaceVerifyServiceProvider.FaceSetupParams
import com.didi.sdk.business.api.FaceVerifyServiceProvider.UserFaceVerifyCallback
import com.didichuxing.diface.DiFace
import com.didichuxing.diface.core.DiFaceResult

/**
 * Wrap DiFaceCallback
 */

internal class VerifyResultCallback (
    private val params: FaceSetupParams,
    private val callback: UserFaceVerifyCallback?)
    : DiFace.DiFaceCallback {
    override fun onResult(result: DiFaceResult?) {
        var verifyResult = FaceVerifyHelper.convertToVerifyResult(result)
        verifyResult?.let {
            //Report sessionId and result to the server.
            val bizCode = params.bizCode
            FaceVerifyHelper.reportVerifyResult(bizCode!!, result!!.sessionId, it)

            //When servers error happens, save the session id.
            if (FaceVerifyHelper.isServerError(verifyResult)) {
                VerifyReportService.saveSession(params.bizCode!!, result.sessionId)
            }
            callback?.handleCallback(it)
        }
    }
}

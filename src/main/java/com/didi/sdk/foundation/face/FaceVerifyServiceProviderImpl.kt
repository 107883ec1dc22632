package com.didi.sdk.foundation.face

import com.didi.sdk.business.api.FaceVerifyServiceProvider
import com.didi.sdk.business.api.FaceVerifyServiceProvider.FaceSetupParams
import com.didi.sdk.business.api.FaceVerifyServiceProvider.FaceVerifyResult
import com.didichuxing.diface.core.DiFaceResult

/**
 * Runs the server-asked face check (trip end) through [FaceVerifyHelper]; parameters it flags as
 * illegal are answered with a failed result at once.
 */
class FaceVerifyServiceProviderImpl : FaceVerifyServiceProvider {

    override fun verify(params: FaceVerifyServiceProvider.FaceVerifyParams,
                        callback: FaceVerifyServiceProvider.FaceVerifyCallback) {
        val setup = FaceSetupParams()
        setup.bizCode = params.bizCode
        setup.sessionId = params.faceSession
        setup.guideNotesTitle = params.title
        setup.guideNotesContent = params.content
        if (FaceVerifyHelper.isIllegalParams(setup)) {
            // A fresh result with no fields set here; the check is not started.
            callback.onResult(FaceVerifyResult())
            return
        }
        FaceVerifyHelper.startUserFaceVerify(setup) {
            val result = FaceVerifyResult()
            result.resultCode = it.resultCode
            // Success only when the code equals the face SDK's success code; any other code is a
            // failure.
            result.success = it.resultCode == DiFaceResult.ResultCode.SUCCESS.resultCode
            callback.onResult(result)
        }
    }
}

/*
 * Acts as a () -> FaceVerifyService function; each invoke calls getFaceVerifyService, so no
 * instance is held here.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.FaceVerifyService

internal object FaceVerifyServiceProvider : () -> FaceVerifyService {
    override fun invoke(): FaceVerifyService {
        return getFaceVerifyService()
    }

    fun getFaceVerifyService(): FaceVerifyService = FaceVerifyService.getInstance()
}

/*
 * Receives the network outcome of reporting a verification result and only logs it. Failures are
 * logged as errors and successes at info level with the response, under the helper's tag.
 */
package com.didi.sdk.foundation.face

import com.didi.sdk.business.api.Logger
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Callback of report.
 */

internal class ReportVerifyCallback : NetRequestCallback<BaseNetResponse> {
    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        Logger.getInstance().error("FaceVerifyHelper -> ", "Failed to reportVerifyResult")
    }

    override fun onReceiveResponse(id: String?, result: BaseNetResponse?) {
        Logger.getInstance().info("FaceVerifyHelper -> ", "Succeed in reportVerifyResult. $result")
    }
}

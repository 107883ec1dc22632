package com.didi.sdk.foundation.face

import com.didi.sdk.business.api.FaceVerifyServiceProvider.UserFaceVerifyResult
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Reports face check results to the server and keeps the session of a check the server failed,
 * per biz code, so it can be sent again.
 */
internal object VerifyReportService {

    private const val PATH_REPORT = "face/reportVerifyResult"

    /**
     * Both accessors synchronize on this map. A later save for the same biz code replaces the
     * earlier one, and a null session can be stored, so getSession gives null both for a stored
     * null and for an unknown code.
     */
    private val sessions = HashMap<Int, String?>()

    fun reportVerifyResult(bizCode: Int, sessionId: String?, result: UserFaceVerifyResult,
                           callback: NetRequestCallback<BaseNetResponse>) {
        val request = NetRequest.Builder()
            .path(PATH_REPORT)
            .param("biz_code", bizCode)
            .param("session_id", sessionId ?: "")
            .param("result_code", result.resultCode)
            .param("sub_code", result.subCode)
            .build()
        NetClient.getInstance().sendRequest(request, callback)
    }

    fun saveSession(bizCode: Int, sessionId: String?) {
        synchronized(sessions) { sessions[bizCode] = sessionId }
    }

    fun getSession(bizCode: Int): String? = synchronized(sessions) { sessions[bizCode] }
}

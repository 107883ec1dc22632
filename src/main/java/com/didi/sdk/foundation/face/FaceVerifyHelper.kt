/*
 * Runs a face-verification flow on the DiFace SDK. init stores the theme and initializes DiFace
 * and GreatWallManager. startUserFaceVerify then configures DiFace, turns the caller's
 * FaceSetupParams into a DiFaceParam and starts recognition with a VerifyResultCallback. That
 * callback uses convertToVerifyResult and reportVerifyResult from here. The theme set by init is
 * shared state that every later start reads.
 */
package com.didi.sdk.foundation.face

import android.content.Context
import android.text.TextUtils
import com.didi.greatwall.business.GreatWallManager
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.FaceVerifyServiceProvider.FaceSetupParams
import com.didi.sdk.business.api.FaceVerifyServiceProvider.UserFaceVerifyCallback
import com.didi.sdk.business.api.FaceVerifyServiceProvider.UserFaceVerifyResult
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.Logger
import com.didichuxing.diface.DiFace
import com.didichuxing.diface.DiFaceConfig
import com.didichuxing.diface.DiFaceParam
import com.didichuxing.diface.core.DiFaceResult

object FaceVerifyHelper {

    private const val TAG = "FaceVerifyHelper -> "
    const val THEME_BWH = 1
    const val THEME_DI = 0
    /**
     * Read by convert2DiFaceParam on each start; it stays THEME_BWH until init sets another value.
     */
    private var theme = THEME_BWH

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Theme

    /**
     * Result code of server error.
     */
    internal const val FACE_RESULT_CODE_SERVER_ERROR = 3

    /**
     * The theme given here applies to every later startUserFaceVerify call.
     */
    fun init(context: Context, @Theme theme:Int){
        this.theme = theme
        DiFace.initialize()
        GreatWallManager.getInstance()
            .init(context)
    }

    @JvmOverloads
    fun startUserFaceVerify(params: FaceSetupParams, callback: UserFaceVerifyCallback? = null) {
        // The config is rebuilt on every start from the current context and app id, before
        // recognition begins.
        DiFace.setConfig(DiFaceConfig.Builder()
            .setContext(ContextProviderService.getInstance().getContext())
            .setAppId(AppInfoService.getInstance().getAppId())
            .build())
        Logger.getInstance().info(TAG, "start. bizCode = ${params.bizCode}")
        val diFaceCallback = VerifyResultCallback(params, callback)
        DiFace.startFaceRecognition(convert2DiFaceParam(params), diFaceCallback)
    }

    /**
     * Report sessionId and result code.
     */
    internal fun reportVerifyResult(bizCode:Int, sessionId:String?, result: UserFaceVerifyResult){
        VerifyReportService.reportVerifyResult(bizCode, sessionId, result, ReportVerifyCallback())
    }

    fun isServerError(verifyResult: UserFaceVerifyResult?): Boolean {
        // A null result counts as not a server error.
        return verifyResult?.let {it.resultCode == FACE_RESULT_CODE_SERVER_ERROR } ?: false
    }

    fun isIllegalParams(params: FaceSetupParams?): Boolean {
        // A null params object counts as illegal.
        return params?.let { it.isIllegal }?: true
    }

    fun isTokenError(verifyResult: UserFaceVerifyResult?): Boolean {
        // Matches only when both resultCode and subCode equal those of USER_TOKEN_INVALIDATE.
        var code = DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE
        return verifyResult?.let { it.resultCode == code.resultCode && it.subCode == code.subCode }
            ?: false
    }

    private fun convert2DiFaceParam(params:FaceSetupParams): DiFaceParam {
        var param = DiFaceParam()
        param.setTheme(theme)
        param.setBizCode(params.bizCode)

        // A null or empty caller token falls back to the driver's stored access token.
        if (!TextUtils.isEmpty(params.accessToken)) {
            param.setToken(params.accessToken)
        } else {
            param.setToken(DriverInfoService.getInstance().getAccessToken())
        }
        param.setSessionId(params.sessionId)

        if (!TextUtils.isEmpty(params.userId)){
            param.setUserId(params.userId)
        }

        // Guide notes are set when either the title or the content is non-empty.
        if (!TextUtils.isEmpty(params.guideNotesTitle)
            || !TextUtils.isEmpty(params.guideNotesContent)) {
            param.setGuideNotes(params.guideNotesTitle, params.guideNotesContent)
        }
        // Latitude and longitude are sent as strings and stay unset when there is no last
        // location.
        LocationService.getInstance().getLastLocation()?.let {
            param.setLat(it.latitude().toString())
            param.setLng(it.longitude().toString())
        }
        return param
    }

    internal fun convertToVerifyResult(result: DiFaceResult?): UserFaceVerifyResult? {

        result?.let {
            var verifyResult = UserFaceVerifyResult()
            verifyResult.sessionId = it.sessionId
            verifyResult.requestId = it.requestId

            // Without a result code, only the session and request ids are copied.
            if (it.resultCode != null){
                verifyResult.resultCode = it.resultCode.resultCode
                verifyResult.subCode = it.resultCode.subCode
                verifyResult.resultMessage = it.resultCode.resultMessage
                Logger.getInstance().debug(TAG,
                    "result: ${it.resultCode.resultCode}, ${it.resultCode.subCode}, ${it.resultCode.resultMessage}")
            }else{
                Logger.getInstance().debug(TAG,
                    "result: null")
            }
            return verifyResult
        }
        // Null input yields null, so VerifyResultCallback neither reports nor calls back.
        return null
    }

}

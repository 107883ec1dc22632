/*
 * Requests backend configuration for an API path by building a NetRequest inside ThreadUtils.post
 * and sending it through NetClient. Each request carries a fixed config version, the Android value
 * for both app type and OS type, and the driver's phone number, and asks for its callback on a
 * worker thread.
 */
package com.didi.sdk.business.config.api

import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.foundation.rpc.annotation.ThreadType

/**
 * <p> 后台配置的请求</p>
 */
class BizServerConfigBiz {


    companion object{
        private const val DEFAULT_CONFIG_VERSION = "0.1"
        // 1 android 2 ios
        private const val APP_TYPE_ANDROID = 1
        private const val APP_TYPE_IOS = 2
        /**
         * JvmOverloads gives Java callers a one-argument overload, in which the callback is null.
         */
        @JvmOverloads
        fun doGetConfig(apiName: String, callback: NetRequestCallback<String>? = null) {
            // Because the request is built inside the posted task, the phone number is read when
            // that task runs.
            ThreadUtils.post {
                val netParam = NetRequest.Builder()
                    .path(apiName)
                    .param("version", DEFAULT_CONFIG_VERSION)
                    .param("apptype", APP_TYPE_ANDROID)
                    .param("ostype", APP_TYPE_ANDROID)
                    .param("phone", DriverInfoService.getInstance().phone)
                    .callbackThread(CALLBACK_THREAD_TYPE)
                    .build()
                NetClient.getInstance().sendRequest(netParam, callback)
            }
        }
        private val CALLBACK_THREAD_TYPE = ThreadType.WORKER
    }
}

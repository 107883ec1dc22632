/*
 * Sends ad tracking URLs as GET requests. doSendReq skips a null or empty list and empty URLs, and
 * passes each remaining URL to doSendAdReq. doSendAdReq builds and sends the request inside
 * ThinkDataManager.execute, with common params and encryption turned off.
 */
package com.peltelin.driver.splash.api

import android.net.Uri
import android.text.TextUtils
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.net.DefaultNetCallback
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.tools.utils.ThinkDataManager
import com.didi.sdk.tools.utils.TimeUtils
import java.util.ArrayList

object AdTrackHelper {
    /**
     * Compared exactly with the parsed host, so a subdomain such as cdn.adtrack.example gets no
     * timestamp.
     */
    private const val RESOURCE_HOST = "adtrack.example"

    fun doSendAdReq(reqUrl: String) {
        ThinkDataManager.execute {
            var builder = NetRequest.Builder()
            val isATack = isAddTimePram(reqUrl)
            if (isATack) {
                builder.param("st", TimeUtils.currentTime())
            }
            val request = builder.url(reqUrl)
                .method(NetRequestType.GET)
                .needCommonParams(false).needEncrypt(false).build()
            NetClient.getInstance().send(request, DefaultNetCallback())
        }
    }

    // 仅广告追踪域名的请求需要追加时间参数
    private fun isAddTimePram(reqUrl: String): Boolean {
        // A URL with no host, such as a bare path, ends in false.
        Uri.parse(reqUrl)?.let {
            val host = it.host
            if (!TextUtils.isEmpty(host)) {
                return RESOURCE_HOST == host
            }
        }
        return false
    }

    fun doSendReq(tracks: ArrayList<String>?) {
        if (tracks?.isNotEmpty() == true) {
            tracks.forEach { resUrl ->
                if (StringUtils.isEmpty(resUrl)) {
                    // Acts as continue, so only this entry is skipped and the rest are still sent.
                    return@forEach
                }
                doSendAdReq(resUrl)
            }
        }
    }

}

/*
 * Builds the popup banner request and sends it through the shared network client. The callback
 * receives the list of banner data, and the call returns the value that sendRequest gives back.
 */
package com.peltelin.driver.home.banner.request

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.peltelin.driver.splash.model.BannerResponse

/**
 * Asks the banner service for the home page's marketing popups (GET dPopupBanner/index).
 */
object BannerRequester {

    /**
     * @param firstLaunch whether no popup was shown since the app started ("is_first" 1)
     */
    @JvmStatic
    fun requestBanner(firstLaunch: Boolean, callback: NetRequestCallback<ArrayList<BannerResponse.Data>>): Any {
        // The base URL is read from the environment service at each call; a false firstLaunch
        // sends is_first=0.
        val request = NetRequest.Builder()
            .path("dPopupBanner/index")
            .baseUrl(RequestEnvService.getInstance().baseUrl)
            .method(NetRequestType.GET)
            .needCommonParams(true)
            .param("is_first", if (firstLaunch) 1 else 0)
            .build()
        return NetClient.getInstance().sendRequest(request, callback)
    }
}

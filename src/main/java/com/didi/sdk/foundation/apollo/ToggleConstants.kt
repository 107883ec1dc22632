/*
 * Supplies the toggle client with a request handler that adds device, driver and app fields to
 * each toggle request. The handler builds those fields once when created and registers itself for
 * login changes. On each change it rebuilds them and asks the client to refresh, so later requests
 * carry the current driver's values.
 */
package com.didi.sdk.foundation.apollo

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.DeviceInfoService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverInfoServiceProvider
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.net.RequestHandler
import com.didichuxing.apollo.sdk.net.RequestParams

class ToggleConstants {
    private class HhApolloReqHandler : RequestHandler(), DriverInfoServiceProvider.LoginStateChangedListener {

        private val bizCommonParams = mutableMapOf<String, Any?>()

        init {

            // Filling the map before registering means the fields are there even if no login
            // change ever fires.
            refreshParams()

            DriverInfoService.getInstance().addLoginStateChangedListener(this)
        }

        override fun handleRequestParams(requestParams: RequestParams) {
            requestParams.getParams().putAll(bizCommonParams)
        }

        override fun onLoginStateChanged(b: Boolean) {
            refreshParams()

            // Re-fetch toggles with the updated parameters
            Apollo.refresh()
        }

        private fun refreshParams() {
            // Clearing first drops every value left from the previous driver before the map is
            // rebuilt.
            bizCommonParams.clear()

            bizCommonParams["model"] = DeviceInfoService.getInstance().deviceModel
            // A missing car level or city is sent as an empty string instead of null.
            bizCommonParams["car_level"] = DriverInfoService.getInstance().carLevel ?: ""
            bizCommonParams["registered_city"] = DriverInfoService.getInstance().registeredCity ?: ""
            bizCommonParams["app_id"] = AppInfoService.getInstance().appId
        }
    }

    companion object {
        const val HOST = "https://as.toggle-service.example/"

        @JvmStatic
        fun getReqHandler(): RequestHandler = HhApolloReqHandler()
    }
}

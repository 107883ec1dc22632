/*
 * Builds the common parameters that NetClient puts before a request's own ones, and those own ones
 * replace any common parameter with the same name. Every call asks the providers afresh, so the
 * values are those current at send time.
 */
package com.didi.sdk.foundation.net

/**
 * The parameters every driver API request carries unless it turns them off
 * (needCommonParams(false)). A value the host cannot give yet is sent empty.
 */
internal object CommonParams {

    @JvmStatic
    fun get(): Map<String, Any> {
        val driver = DriverInfoProvider()
        val app = AppInfoProvider()
        val location = LocationProvider()
        val last = location?.lastLocation
        // linkedMapOf keeps this key order in the sent query or form body.
        return linkedMapOf(
            "token" to (driver?.token ?: ""),
            "phone" to (driver?.phone ?: ""),
            "app_id" to (app?.appId ?: ""),
            "biz_type" to (app?.bizType ?: ""),
            "version" to (app?.appVersion ?: ""),
            "device_id" to (DeviceInfoProvider()?.deviceId ?: ""),
            "lat" to (last?.lat ?: ""),
            "lng" to (last?.lng ?: ""),
            "city_id" to (location?.cityId ?: "")
        )
    }
}

package com.didi.sdk.foundation.location

import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.ToggleService
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetParams
import kotlin.jvm.JvmStatic

internal class LocationFlavor {

    companion object {
        @JvmStatic
        fun updateCityId(callback: LocationServiceProvider.GetCityIdCallback) {
            val builder = NetParams.Builder().url("dGeoReverse/index");
            val driverInfoService = DriverInfoService.getInstance()
            val accessState = driverInfoService.accessState
            if (accessState.isAccessible) {
                val locationService = LocationService.getInstance()
                val location = locationService.lastLocation
                if (null != location) {
                    builder.put("lat", location.lat)
                    builder.put("lng", location.lng)
                }
            }
            // The result reaches the callback through UpdateCityIdCallback, which also updates the
            // city cache on success.
            NetManager.getInstance().get(builder.build(), UpdateCityIdCallback(callback))
        }

        @JvmStatic
        fun isLocationCacheEnable(): Boolean {
            return ToggleService.getInstance().getToggle(LocationConstants.DRIVER_BIZ_CACHE_LOCATION_ENABLE_BY_LOCATION_ABILITY)
                .allow()
        }

        @JvmStatic
        fun getUpdateCityInterval(): Long {
            // Falls back to the default when the toggle is off, has no experiment, or gives a
            // value of zero or below.
            var time = ToggleService.getInstance().getToggle(LocationConstants.DRIVER_UPDATE_CITY_ID_CONFIG)
                .takeIf { it.allow() }
                ?.experiment
                ?.getParam(LocationConstants.PARAM_TIME_INTERVAL, 0L)
            if (time == null || time <= 0) {
                time = LocationConstants.DEFAULT_CITY_ID_UPDATE_INTERVAL
            }
            // interval is configured in minutes
            return time * 60000
        }

    }

}

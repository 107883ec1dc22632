/*
 * Holds fixed keys and defaults for driver location: the app id, the coordinate type, toggle names
 * and the fallback city-id refresh interval.
 */
package com.didi.sdk.foundation.location

import com.didi.sdk.foundation.protobuf.CoordinateType

internal class LocationConstants {
    companion object {
        const val APP_ID: String = "driver_key"
        @JvmField
        val COORDINATE_TYPE = CoordinateType.GCJ_02 //国测局加密
        const val FLP_ENABLE = true

        const val KEY_DRIVER_LOCATE_MODULE = "gs"
        const val DRIVER_UPDATE_CITY_ID_CONFIG: String = "hh_driver_update_city_id_config"
        const val PARAM_TIME_INTERVAL: String = "time_interval"
        /**
         * This is in minutes; LocationFlavor multiplies it by 60000 to get milliseconds.
         */
        const val DEFAULT_CITY_ID_UPDATE_INTERVAL: Long = 20

        const val DRIVER_BIZ_CACHE_LOCATION_ENABLE_BY_LOCATION_ABILITY: String =
            "hh_driver_biz_cache_location_enable_by_location_ability"
    }

}

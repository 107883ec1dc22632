package com.didi.sdk.foundation.location

import android.os.SystemClock

/**
 * The city the driver is in, as the last city-id update found it, with when it was found.
 */
class CityIdCache private constructor() {

    @Volatile
    var cityId: String? = null
        private set

    @Volatile
    var cityName: String? = null
        private set

    /**
     * The city's time zone.
     */
    @Volatile
    var zone: String? = null
        private set

    /**
     * Milliseconds since boot of the last update, 0 before any.
     */
    @Volatile
    var updateTime: Long = 0
        private set

    /**
     * Country and county are not kept: the driver's city is what the app uses.
     */
    @Synchronized
    fun update(countryId: String?, cityId: String, cityName: String?, countyId: String?,
               countyName: String?, zone: String?) {
        this.cityId = cityId
        this.cityName = cityName
        this.zone = zone
        // Boot-relative, so wall-clock changes do not affect it. The age is elapsedRealtime()
        // minus this, e.g. 70000 - 10000 = 60 s.
        this.updateTime = SystemClock.elapsedRealtime()
    }

    companion object {
        private val INSTANCE = CityIdCache()

        @JvmStatic
        fun get(): CityIdCache = INSTANCE
    }
}

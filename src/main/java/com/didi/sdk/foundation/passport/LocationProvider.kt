/*
 * Usable as a () -> LocationService; every invoke calls getLocation, which re-fetches
 * LocationService.getInstance.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.LocationService

internal object LocationProvider: () -> LocationService {
    override fun invoke(): LocationService {
        return getLocation()
    }

    fun getLocation(): LocationService = LocationService.getInstance()

}

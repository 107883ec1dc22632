/*
 * Supplies LocationService on demand, repeating the getInstance lookup each time it is invoked.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.LocationService

internal object LocationProvider : () -> LocationService? {

    override fun invoke(): LocationService? = locationService

    private val locationService: LocationService?
        get() = LocationService.getInstance()

}

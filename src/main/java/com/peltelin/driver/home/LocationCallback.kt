/*
 * Turns the first location update into one location-info request for the action's handler, and
 * skips the request when the handler no longer reports it is required.
 */
package com.peltelin.driver.home

import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.LocationServiceProvider

/**
 * Waits for the driver's first location of a home request, then asks for the information about
 * where the driver is.
 */
internal class LocationCallback(private val action: PerformRequestsAction) : LocationServiceProvider.LocationListener {

    override fun onLocationUpdate(locationData: LocationServiceProvider.LocationData?) {
        // Unregistered before anything else, so later updates never start a second request.
        LocationService.getInstance().removeLocationListener(this)
        if (action.handler.isRequired()) {
            HomeRepository.RequestHandler.requestLocInfo(action.handler)
        }
    }
}

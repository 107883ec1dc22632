/*
 * Lets LocationService be passed around as a function; invoke() delegates to getLocService() on
 * every call.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.LocationService

object LocServiceGetter : () -> LocationService {
  override fun invoke(): LocationService { return getLocService() }

  fun getLocService() = LocationService.getInstance()
}

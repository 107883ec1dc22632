/*
 * Supplies MapService as a function object whose invoke() forwards to getMapService(), which
 * fetches getInstance() each time.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.MapService

object MapServiceGetter : () -> MapService {
    override fun invoke(): MapService {
       return getMapService()
    }

    fun getMapService(): MapService {
      return MapService.getInstance()
    }
}

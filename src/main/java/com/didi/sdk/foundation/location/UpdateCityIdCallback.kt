/*
 * Turns the reverse-geocode reply into a success or failure on the caller's city-id callback, and
 * stores a valid city in CityIdCache first.
 */
package com.didi.sdk.foundation.location

import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.foundation.location.model.NGeoReverseResponse
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallbackAdapter

class UpdateCityIdCallback(private val cityIdCallback: LocationServiceProvider.GetCityIdCallback) :
    NetRequestCallbackAdapter<NGeoReverseResponse>() {

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        cityIdCallback.onFailure()
    }

    override fun onReceiveResponse(id: String?, response: NGeoReverseResponse?) {
        val data = response?.data
        // Success needs errno 0 and a city id that is not null, not empty and not "0". Anything
        // else, including a null response, counts as a failure.
        if (response != null
            && response.errno == 0
            && data != null
            && !data.cityId.isNullOrEmpty()
            && data.cityId != "0"
        ) {
            // The cache is filled before the caller is told, so code that runs in onSuccess can
            // already read the new city.
            CityIdCache.get().update(
                null,
                data.cityId!!,
                data.cityName,
                null,
                null,
                data.zone
            )
            cityIdCallback.onSuccess(data.cityId!!)
        } else {
            cityIdCallback.onFailure()
        }
    }

}

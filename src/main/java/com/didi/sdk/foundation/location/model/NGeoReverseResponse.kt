/*
 * Gson-mapped reply body that carries the city of a position in data; a field the reply leaves out
 * stays null.
 */
package com.didi.sdk.foundation.location.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

/**
 * Reply of dGeoReverse: the city of a position.
 */
class NGeoReverseResponse : BaseNetResponse() {

    /**
     * Null when the reply has no data object, so readers must check it first.
     */
    @JvmField
    var data: Data? = null

    class Data {
        @JvmField
        @SerializedName("city_id")
        var cityId: String? = null

        @JvmField
        @SerializedName("city_name")
        var cityName: String? = null

        /**
         * The city's time zone.
         */
        @JvmField
        var zone: String? = null
    }
}

/*
 * Gson fills title and content from the JSON keys of the same names, leaving each null when its
 * key is absent.
 */
package com.didi.sdk.business.orderselector.model

import com.google.gson.annotations.SerializedName

/** Why a request was blocked for the car's speed. */
class OrderSelectorSpeedInterceptInfo {
    @SerializedName("title")
    var title: String? = null
    @SerializedName("content")
    var content: String? = null
}

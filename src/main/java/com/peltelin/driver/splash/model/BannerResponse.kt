/*
 * Gson fills each property from the JSON key in its SerializedName, so a Kotlin property can be
 * renamed without touching the JSON. Changing an annotation value changes which key fills that
 * property.
 */
package com.peltelin.driver.splash.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The marketing popups of the banner service (dPopupBanner/index): the list in "data".
 */
class BannerResponse {

    /** One popup: a poster picture ("posterImage") or an H5 page ("h5"), with its tracking URLs. */
    class Data : Serializable {
        @SerializedName("id") var id: String? = null
        @SerializedName("type") var type: String? = null
        @SerializedName("pic_url") var pic_url: String? = null
        @SerializedName("display_h5_url") var displayH5Url: String? = null
        @SerializedName("to_page_link") var to_page_link: String? = null
        @SerializedName("log_data") var logData: String? = null
        /** Height of the H5 popup over its width. */
        @SerializedName("h5_display_ratio") var h5DisplayRatio: Float = 0f
        @SerializedName("imp_tracks") var impTracks: ArrayList<String>? = null
        @SerializedName("click_tracks") var clickTracks: ArrayList<String>? = null
        @SerializedName("close_tracks") var closeTracks: ArrayList<String>? = null
    }
}

/*
 * Wraps one popup page's serializable data. Every accessor reads a stored val, so each alias
 * always agrees with the field it reads.
 */
package com.peltelin.driver.home.banner.model

import java.io.Serializable

/**
 * One page of the marketing popup.
 */
class PopupBannerItem(val data: Data) {

    /**
     * What a popup page shows and tracks. The pages read the same values under several names:
     * the shown picture or page [url] also as imageUrl, the [link] as linkUrl/jumpUrl, [logData]
     * as statParam, [ratio] as heightRatio, the impression tracks as trackInfo (adUrl: the first)
     * and the click tracks as trackUrls (trackUrl: the first).
     */
    class Data(
        val id: String?,
        val type: Type,
        val url: String?,
        val link: String?,
        val logData: String?,
        val ratio: Float,
        val impTracks: ArrayList<String>?,
        val clickTracks: ArrayList<String>?,
        val closeTracks: ArrayList<String>?
    ) : Serializable {

        /**
         * The when in PopupDialogFragment.showPage covers exactly these three values, so a new
         * value needs a new branch there.
         */
        enum class Type { H5, H5_CUSTOM_WIDTH, IMAGE }

        val imageUrl: String? get() = url
        val linkUrl: String? get() = link
        val jumpUrl: String? get() = link
        val statParam: String? get() = logData
        val heightRatio: Float get() = ratio
        val trackInfo: ArrayList<String>? get() = impTracks
        /**
         * Never null: a null or empty impTracks gives an empty string, and ["a", "b"] gives "a".
         * trackUrl follows the same rule over clickTracks.
         */
        val adUrl: String get() = impTracks?.firstOrNull().orEmpty()
        val trackUrls: ArrayList<String>? get() = clickTracks
        val trackUrl: String get() = clickTracks?.firstOrNull().orEmpty()
    }
}

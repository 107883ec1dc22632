/*
 * Reports the sign-success event with the page where signing started, copying the city id from the
 * request parameters when there is one.
 */
package com.didi.payment.sign.utils

import androidx.fragment.app.FragmentActivity
import com.didi.payment.sign.track.Tracker

/**
 * The sign-success event of a sign started from a pay page (page: where it was started).
 */
object SignTrackUtil {
    const val EVENT_SIGN_SUCCESS = "kf_free_code_sign_succ"

    @JvmStatic
    fun track(activity: FragmentActivity?, requestParams: Map<String, Any?>?, page: String) {
        // Without an activity there is no context for Tracker, so nothing is reported.
        if (activity == null) return
        val params = hashMapOf<String, Any>("page" to page)
        // Copied only when present and non-null. For example, {"cityid": 1} adds cityid 1, while a
        // missing or null cityid sends page alone.
        requestParams?.get("cityid")?.let { params["cityid"] = it }
        Tracker.trackEvent(activity, EVENT_SIGN_SUCCESS, params)
    }
}

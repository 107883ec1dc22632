/*
 * Kotlin object with static-callable helpers: one opens a web page for a link, the other reports
 * an event with a single page parameter.
 */
package com.didi.payment.sign.utils

import android.content.Context
import android.text.TextUtils
import com.didi.payment.sign.track.Tracker
import com.didi.sdk.business.api.WebService

/**
 * The password-free (free code) popups' links and events.
 */
object FreeCodeTracker {

    @JvmStatic
    fun openLink(context: Context, link: String?) {
        // A null or empty link does nothing, so callers can pass a reply field unchecked.
        if (!TextUtils.isEmpty(link)) {
            WebService.getInstance().openWebUrl(context, link)
        }
    }

    @JvmStatic
    fun track(context: Context, eventId: String, page: String) {
        // The event carries only "page"; other parameters must go through Tracker directly.
        Tracker.trackEvent(context, eventId, hashMapOf<String, Any>("page" to page))
    }
}

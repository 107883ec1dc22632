/*
 * Static helpers for the tracker and the request environment. getApiUrl reads the base URL, and
 * the trackEvent overloads forward an event id to OmegaTracker, either alone or with attributes.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.RequestEnvService

/**
 * Tracking and the API address of the mode settings, through the app's tracker and request
 * environment.
 */
object Omega {
    @JvmStatic
    fun getApiUrl(): String? = RequestEnvService.getInstance().baseUrl

    @JvmStatic
    fun trackPageShown(pageType: String) {
        OmegaTracker.getInstance().trackEvent("hh_orderfilter_page_sw", mapOf<String, Any>("page" to pageType))
    }

    @JvmStatic
    fun trackEvent(eventId: String) {
        OmegaTracker.getInstance().trackEvent(eventId)
    }

    @JvmStatic
    fun trackEvent(eventId: String, attrs: Map<String, Any?>) {
        // Null values are dropped because the tracker takes Map<String, Any>. For example, {a=1,
        // b=null} is sent as {a=1}.
        OmegaTracker.getInstance().trackEvent(eventId, HashMap<String, Any>().apply {
            attrs.forEach { (k, v) -> if (v != null) put(k, v) }
        })
    }
}

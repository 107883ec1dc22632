/*
 * Reports screenshot-share interactions to OmegaTracker. Each helper builds a fresh map that holds
 * only the optional page name under "page", then sends it with its own fixed event id: one each
 * for cancel, WeChat, moment and card.
 */
package com.didi.sdk.foundation.share

import com.didi.sdk.business.api.OmegaTracker

class ShareOmegaUtil {
    companion object ShareOmegaCompanion {

        @JvmStatic
        fun trackCancel(page: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            // A null page is still stored, because HashMap accepts null values.
            params["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_cancel_ck", params)
        }

        @JvmStatic
        fun trackWechat(page: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_wechat_ck", params)
        }

        @JvmStatic
        fun trackMoment(page: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_moment_ck", params)
        }

        @JvmStatic
        fun trackCard(page: String?) {
            val params: MutableMap<String, Any?> = HashMap()
            params["page"] = page
            OmegaTracker.getInstance().trackEvent("kf_screenshot_share_card_sw", params)
        }
    }
}

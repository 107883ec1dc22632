/*
 * Reports assistant window dock events through OmegaTracker, each with page and dock status
 * attributes.
 */
package com.didi.sdk.business.assistantwindow

import com.didi.sdk.business.api.OmegaTracker

class AssistantWindowOmegaUtil {
    companion object {
        @JvmStatic
        fun dockSwitch(page:String, dock_status:String) {
            // The event name is the environment's Omega prefix plus _dri_dock_sw; dockCheck builds
            // its name the same way with _dri_dock_ck.
            OmegaTracker.getInstance()
                .trackEvent(AssistantWindowEnv.getOmegaPrefix() + "_dri_dock_sw",
                    mapOf("page" to page, "dock_status" to dock_status))
        }

        @JvmStatic
        fun dockCheck(page:String, dock_status:String) {
            OmegaTracker.getInstance()
                .trackEvent(AssistantWindowEnv.getOmegaPrefix() + "_dri_dock_ck",
                    mapOf("page" to page, "dock_status" to dock_status))
        }
    }
}

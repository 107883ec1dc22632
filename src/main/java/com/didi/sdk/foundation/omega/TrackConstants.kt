/*
 * Groups tracking constants: two upload hosts, a key for the real app package name, a virtual
 * package name, and a client-id lookup.
 */
package com.didi.sdk.foundation.omega

import android.content.Context

class TrackConstants {
    companion object {
        const val OMEGA_HOST = "omgup.vendor.example"
        const val MAS_HOST = "omgup.partner.example"
        const val KEY_REAL_APP_PACKAGE_NAME = "s_app_name"
        const val OMEGA_VIRTUAL_PACKAGE_NAME = "com.example.driver.fictitious"

        /**
         * Ignores the context and returns null.
         */
        @JvmStatic
        fun getGetTuiCid(context: Context): String? {
            return null
        }
    }
}

/*
 * Supplies values that describe a location permission for starting off. Its permission string
 * depends on the running Android version, and LocationPermission is its checker class.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import android.os.Build
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * @Package     com.didi.sdk.foundation.permission.model
 */
class StartOffLocationPermission : PermissionServiceProvider.Permission {

    override fun getString(): String {
        // ACCESS_BACKGROUND_LOCATION exists from API 29, so a device at 29 or above gets it. An
        // older device falls back to fine location: SDK_INT 28, for example, yields
        // ACCESS_FINE_LOCATION.
        return if (Build.VERSION.SDK_INT >= 29) {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else {
            Manifest.permission.ACCESS_FINE_LOCATION
        }
    }

    override fun getCheckerClz(): Class<LocationPermission> {
        return LocationPermission::class.java
    }

    override fun getRequestCode(): Int {
        return 1
    }

    override fun isCompulsive(): Boolean {
        return false
    }

    override fun getDesc(): String {
        return "定位"
    }

    override fun checkOnPageStarted(): Boolean {
        return true
    }

    override fun getScene(): Int {
        return 2
    }
}

/*
 * Supplies fixed values that describe a fine-location permission for the home page. It uses
 * LocationPermission as its checker class and a Chinese label for location as its description.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * @Package     com.didi.sdk.foundation.permission.model
 */
class HomePageShowLocationPermission : PermissionServiceProvider.Permission {
    override fun getCheckerClz(): Class<LocationPermission> {
        return LocationPermission::class.java
    }

    override fun getRequestCode(): Int {
        return 0
    }

    override fun getString(): String {
        return Manifest.permission.ACCESS_FINE_LOCATION
    }

    override fun isCompulsive(): Boolean {
        return false
    }

    override fun getDesc(): String {
        return "定位"
    }

    override fun checkOnPageStarted(): Boolean {
        return false
    }

    /**
     * StartOffLocationPermission has the same checker class but returns scene 2 instead of 1.
     */
    override fun getScene(): Int {
        return 1
    }
}

/*
 * Supplies fixed settings for a fine-location request: LocationPermission is named as the checker
 * class, the scene is 2 and the request code is 1. Every value is a constant, so any two instances
 * answer alike.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest.permission.ACCESS_FINE_LOCATION
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * 去开启定位权限
 */
class ClickModeSettingsLocationPermission : PermissionServiceProvider.Permission {
    override fun getScene(): Int {
        return 2
    }

    override fun getCheckerClz(): Class<*> {
        return LocationPermission::class.java
    }

    override fun getString(): String {
        return ACCESS_FINE_LOCATION
    }

    override fun checkOnPageStarted(): Boolean {
        return false
    }

    override fun getDesc(): String {
        return "定位"
    }

    override fun isCompulsive(): Boolean {
        return false
    }

    override fun getRequestCode(): Int {
        return 1
    }

}

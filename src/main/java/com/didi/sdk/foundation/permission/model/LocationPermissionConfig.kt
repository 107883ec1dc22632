/*
 * Describes location as a permission for the permission service, with LocationPermission as its
 * checker; the permission is compulsive and is checked when a page starts.
 */
package com.didi.sdk.foundation.permission.model

import android.os.Build
import com.didi.sdk.business.api.PermissionServiceProvider

class LocationPermissionConfig internal constructor() : PermissionServiceProvider.Permission {

    /**
     * From API 29 (Q) upward, background location is requested; older releases request fine
     * location instead.
     */
    override fun getString(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) "android.permission.ACCESS_BACKGROUND_LOCATION" else "android.permission.ACCESS_FINE_LOCATION"

    override fun getDesc(): String = "定位"

    override fun getCheckerClz(): Class<LocationPermission> = LocationPermission::class.java

    override fun getScene(): Int = 3

    override fun getRequestCode(): Int = 2

    override fun isCompulsive(): Boolean = true

    override fun checkOnPageStarted(): Boolean = true

}

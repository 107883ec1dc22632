package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * Callback implementation to handle different location switch states
 */
class LocationSwitchStateCallback(
    private val locationPermission: LocationPermission,
    private val callback: PermissionServiceProvider.RequestCallback?,
    private val activity: FragmentActivity
) : LocationPermission.SwitchStateCheckCallback {

    override fun onGpsOnly(permission: PermissionServiceProvider.Permission) {
        // GPS-only mode: show switch error dialog with type 1
        locationPermission.handlePermissionToggleError(activity, callback, permission, 1)
    }

    /**
     * Types 0, 1 and 2 tell handlePermissionToggleError which switch state was found; the
     * callback gets no result from here.
     */
    override fun onNetworkOnly(permission: PermissionServiceProvider.Permission) {
        // Network-only mode: show switch error dialog with type 2
        locationPermission.handlePermissionToggleError(activity, callback, permission, 2)
    }

    override fun onSwitchOff(permission: PermissionServiceProvider.Permission) {
        // Switch off: show switch error dialog with type 0
        locationPermission.handlePermissionToggleError(activity, callback, permission, 0)
    }

    override fun onSwitchOn(permission: PermissionServiceProvider.Permission) {
        // Switch on: report the permission as granted
        callback?.onPermissionGranted(permission)
        // Granted is reported before the card is taken down.
        locationPermission.hideHomeMsgCard(permission)
    }
}

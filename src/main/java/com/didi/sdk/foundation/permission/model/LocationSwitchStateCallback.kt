package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * Callback implementation to handle different location switch states
 */
class LocationSwitchStateCallback(
    private val locationPermission: LocationPermission,
    private val callback: PermissionServiceProvider.RequestCallback?,
    private val activity: FragmentActivity?
) : LocationPermission.SwitchStateCheckCallback {

    override fun onGpsOnly(permission: PermissionServiceProvider.Permission) {
        // GPS-only mode: report the permission as granted
        callback?.onPermissionGranted(permission)
        // Granted is reported before the switch state is checked again, so the callback may hear
        // of a grant ahead of any later result from that check.
        locationPermission.checkSwitchState(permission)
    }

    /**
     * Types 0, 1 and 2 tell performShowToggleErrorDialog which switch state was found; the
     * callback gets no result from here.
     */
    override fun onNetworkOnly(permission: PermissionServiceProvider.Permission) {
        // Network-only mode: show switch error dialog with type 0
        locationPermission.performShowToggleErrorDialog(activity, callback, permission, 0)
    }

    override fun onSwitchOff(permission: PermissionServiceProvider.Permission) {
        // Switch off: show switch error dialog with type 1
        locationPermission.performShowToggleErrorDialog(activity, callback, permission, 1)
    }

    /**
     * Even with the switch on, this path shows the error dialog instead of granting.
     */
    override fun onSwitchOn(permission: PermissionServiceProvider.Permission) {
        // Switch on: show switch error dialog with type 2
        locationPermission.performShowToggleErrorDialog(activity, callback, permission, 2)
    }
}

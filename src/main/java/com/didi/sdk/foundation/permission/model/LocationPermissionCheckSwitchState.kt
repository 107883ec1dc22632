/*
 * Function0 that reports the device's location toggle state for one permission to a
 * SwitchStateCheckCallback. It reads the state from LocationService and hands the result to the UI
 * thread.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.tools.utils.ThreadUtils

/**
 * Reads the location toggle state on the calling thread, then dispatches the matching callback.
 */
internal class LocationPermissionCheckSwitchState(
    val callback: LocationPermission.SwitchStateCheckCallback,
    val permission: PermissionServiceProvider.Permission
) : Function0<Unit> {

    override fun invoke() {
        val locationService = LocationService.getInstance()
        // Read before posting so the callback sees the state at check time, not at dispatch time.
        val toggleState = locationService.toggleState
        // The callback is delivered on the main thread.
        ThreadUtils.runOnUiThread {
            // 0 maps to network only, 1 to off and 2 to on; any other value, such as 3 or -1, is
            // reported as GPS only.
            when (toggleState) {
                0 -> callback.onNetworkOnly(permission)
                1 -> callback.onSwitchOff(permission)
                2 -> callback.onSwitchOn(permission)
                else -> callback.onGpsOnly(permission)
            }
        }
    }
}

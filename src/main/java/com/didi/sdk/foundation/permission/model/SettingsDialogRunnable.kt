/*
 * Opens the SettingsServiceProvider settings dialog for the activity and passes a
 * SettingsRequestRunnable that wraps this runnable, whose public fields carry the location
 * permission, code and permission.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.SettingsServiceProvider

internal class SettingsDialogRunnable(
    val locationPermission: LocationPermission,
    val activity: FragmentActivity,
    val code: Int,
    val permission: PermissionServiceProvider.Permission
) : Runnable {

    override fun run() {
        SettingsServiceProvider.getInstance().showSettingsDialog(activity, SettingsRequestRunnable(this))
    }

}

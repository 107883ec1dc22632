/*
 * Wraps a call to CameraPermission.showPermissionRequestDesc in a Runnable, so the description can
 * be shown later with the stored activity, permission and callback.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

internal class PermissionRequestRunnable(
    val target: CameraPermission,
    val activity: FragmentActivity,
    val permission: PermissionServiceProvider.Permission,
    val callback: PermissionServiceProvider.RequestCallback?
) : Runnable {
    override fun run() = target.showPermissionRequestDesc(activity, permission, callback)
}

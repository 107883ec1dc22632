package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * Callback wrapper for permission requests.
 * This class wraps the request callback and activity to handle permission results with additional logic.
 *
 * @property activity FragmentActivity instance for UI operations
 * @property callback Original request callback
 */
class PermissionRequestCallback(
    private val owner: AbsPermission,
    private val activity: FragmentActivity,
    private val callback: PermissionServiceProvider.RequestCallback?
) : PermissionServiceProvider.RequestCallback {

    /**
     * Hides the description before handing off, so the owner's handlers start with the tips view
     * gone.
     */
    override fun onPermissionGranted(permission: PermissionServiceProvider.Permission) {
        owner.hidePermissionRequestDesc(activity)
        owner.handlePermissionGranted(activity,callback,permission)
    }

    /**
     * Same order as the grant path: hide first, then let the owner report the denial and show its
     * dialog.
     */
    override fun onPermissionDenied(permission: PermissionServiceProvider.Permission) {
        owner.hidePermissionRequestDesc(activity)
        owner.handlePermissionDenied(activity,callback,permission)
    }

}

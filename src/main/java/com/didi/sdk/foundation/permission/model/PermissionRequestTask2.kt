package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * Unlike the record tasks, the callback here is non-null, and the task only forwards to the
 * SdCardPermission denial path.
 */
internal class PermissionRequestTask2(private val requester: SdCardPermission,
                                      private val activity: FragmentActivity,
                                      private val permission: PermissionServiceProvider.Permission,
                                      private val callback: PermissionServiceProvider.Callback) : Runnable {
    override fun run() {
        requester.handlePermissionDenied(activity, permission, callback)
    }
}

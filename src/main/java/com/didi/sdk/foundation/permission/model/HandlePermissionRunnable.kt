package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback

/**
 * Holds everything requestPermission needs, so the request on LocationPermission can run later as
 * a Runnable. The callback may be null.
 */
internal class HandlePermissionRunnable(private val handler: LocationPermission,
                                        private val activity: FragmentActivity,
                                        private val permission: Permission,
                                        private val callback: RequestCallback?) : Runnable {
    override fun run() {
        // Uses the activity captured at construction, even if the runnable runs much later.
        handler.requestPermission(activity, permission, callback)
    }
}

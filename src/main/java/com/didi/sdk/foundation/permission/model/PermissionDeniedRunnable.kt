package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * Runnable that reports the permission as denied to the callback.
 *
 * @property callback Original request callback
 * @property permission Permission that was denied
 */
internal class PermissionDeniedRunnable(
    private val callback: PermissionServiceProvider.RequestCallback?,
    private val permission: PermissionServiceProvider.Permission
) : Runnable {

    override fun run() {
        // A null callback makes this a no-op; nothing else happens on denial here.
        callback?.onPermissionDenied(permission)
    }

}

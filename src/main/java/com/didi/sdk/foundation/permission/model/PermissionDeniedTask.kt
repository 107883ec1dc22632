/*
 * Reports the given permission as denied to the callback when run.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

internal class PermissionDeniedTask(private val callback: PermissionServiceProvider.RequestCallback?, private val permission: PermissionServiceProvider.Permission) :
    Runnable {
    override fun run() {
        // A null callback makes this run do nothing.
        callback?.onPermissionDenied(permission)
    }
}

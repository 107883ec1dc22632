/*
 * Turns a denial report for one permission into a Runnable, for example a ButtonClickListener
 * action; a null callback makes run() do nothing.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

class PermissionCallbackRunnable(private val callback: PermissionServiceProvider.RequestCallback?, private val permission: PermissionServiceProvider.Permission) : Runnable {

    override fun run() {
        callback?.onPermissionDenied(permission)
    }
}

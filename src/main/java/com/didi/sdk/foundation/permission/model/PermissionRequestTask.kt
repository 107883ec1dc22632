/*
 * A deferred step that, when run, logs a tracking event and then has the owning RecordPermission
 * show its request description for the given activity, permission and nullable callback.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

internal class PermissionRequestTask(private val owner: RecordPermission, private val activity: FragmentActivity, private val permission: PermissionServiceProvider.Permission, private val callback: PermissionServiceProvider.RequestCallback?) : Runnable {
    override fun run() {
        RecordPermission.trackRecordEvent(6, messageData = "4")
        owner.showPermissionRequestDesc(activity, permission, callback)
    }
}

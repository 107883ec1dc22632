/*
 * Deferred request for the JS-call path. Running it logs event 7 with value "4" and then restarts
 * helper's full request flow for the same activity, permission and callback.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * Runnable that tracks an event and then asks [helper] to request the permission.
 *
 * @property helper RecordPermission instance for permission handling
 * @property activity FragmentActivity instance for UI operations
 * @property permission Permission to request
 * @property callback Original request callback
 */
internal class JsCallRequestTask(
    private val helper: RecordPermission,
    private val activity: FragmentActivity,
    private val permission: PermissionServiceProvider.Permission,
    private val callback: PermissionServiceProvider.RequestCallback?
) : Runnable {

    override fun run() {
        // The event is recorded before the request, so it is logged even if requestPermission then
        // fails.
        RecordPermission.trackRecordEvent(7, "4")
        // The outcome reaches the original callback through helper's request flow, not through
        // this task.
        helper.requestPermission(activity, permission, callback)
    }

}

/*
 * Runnable for the trip-record path. Running it restarts helper's full request flow with the
 * stored activity, permission and callback, so the callback hears the final grant or denial.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

internal class TripRecordRequestTask(
    private val helper: RecordPermission,
    private val activity: FragmentActivity,
    private val permission: PermissionServiceProvider.Permission,
    private val callback: PermissionServiceProvider.RequestCallback?
) : Runnable {
    /**
     * Unlike JsCallRequestTask, this requests straight away and records no tracking event.
     */
    override fun run() {
        helper.requestPermission(activity, permission, callback)
    }
}

package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.tools.utils.TaskUtils

/**
 * The callback may be null and is passed through as is to the settings-page request.
 */
internal class DenyFullRecordSetTask(private val helper: RecordPermission,
                                     private val activity: FragmentActivity,
                                     private val permission: PermissionServiceProvider.Permission,
                                     private val callback: PermissionServiceProvider.RequestCallback?) : Runnable {
    override fun run() {
        Logger.getInstance().info("AudioRecordHelper -- > DenyFullRecordDlg --> set()")
        RecordPermission.trackRecordEvent(12, "4")
        // The timeout is cancelled before going to the settings page, so it cannot fire afterwards
        // as well.
        TaskUtils.cancel(helper.tripDialogTimeoutTask)
        helper.showPermissionRequestDesc(activity, permission, callback)
    }
}

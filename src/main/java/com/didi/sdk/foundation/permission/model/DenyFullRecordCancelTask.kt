/*
 * Runnable for the cancel choice on the deny dialog: it logs the choice and records event 12 with
 * value "3".
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.Logger
import com.didi.sdk.tools.utils.TaskUtils

internal class DenyFullRecordCancelTask(private val helper: RecordPermission) : Runnable {
    override fun run() {
        Logger.getInstance().info("AudioRecordHelper -- > DenyFullRecordDlg --> cancel()")
        RecordPermission.trackRecordEvent(12,
            "3")

        // Cancels the helper's dialog timeout task so it cannot also run after this choice.
        TaskUtils.cancel(
            helper.tripDialogTimeoutTask
        )
    }
}

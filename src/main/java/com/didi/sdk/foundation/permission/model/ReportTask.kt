/*
 * A singleton Runnable that sends one fixed record-permission tracking event on each run.
 */
package com.didi.sdk.foundation.permission.model

internal object ReportTask : Runnable {
    override fun run() {
        RecordPermission.trackRecordEvent(7, "3")
    }
}

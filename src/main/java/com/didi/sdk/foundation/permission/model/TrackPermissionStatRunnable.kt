/*
 * A singleton Runnable that calls RecordPermission.trackRecordEvent with arguments 6 and "3" each
 * time it runs.
 */
package com.didi.sdk.foundation.permission.model

internal object TrackPermissionStatRunnable : Runnable {
    override fun run() = RecordPermission.trackRecordEvent(6, "3")
}

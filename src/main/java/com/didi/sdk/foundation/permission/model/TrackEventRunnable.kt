/*
 * A stateless shared Runnable that records one fixed record-permission tracking event.
 */
package com.didi.sdk.foundation.permission.model

internal object TrackEventRunnable : Runnable {
    override fun run() {
        RecordPermission.trackRecordEvent(12, "5")
    }
}

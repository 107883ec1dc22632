package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.RecordServiceProvider

// Falls back to 180000 ms when no positive duration is configured.
internal fun RecordServiceProvider.AudioRecordConfig?.getMaxPermisDenyDuration(): Long {
    // A null config and a non-positive duration both give 180000 ms, which is three minutes.
    val perDeny = this?.getGrantPermisTimeout()?.toLong() ?: 0L
    return if (perDeny <= 0L) 180000L
    else perDeny
}

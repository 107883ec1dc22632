/*
 * Supplies constant settings for a RECORD_AUDIO request checked by RecordPermission, with scene 0
 * and request code 4.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest.permission.RECORD_AUDIO
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * 录音
 */
class StartOffRecordPermission : PermissionServiceProvider.Permission {

    override fun getScene(): Int {
        return 0
    }

    override fun getCheckerClz(): Class<*> {
        return RecordPermission::class.java
    }

    override fun getString(): String {
        return RECORD_AUDIO
    }

    override fun checkOnPageStarted(): Boolean {
        return false
    }

    override fun getDesc(): String {
        return "麦克风"
    }

    /**
     * This is the only model in these files that marks its request compulsive; the others return
     * false.
     */
    override fun isCompulsive(): Boolean {
        return true
    }

    override fun getRequestCode(): Int {
        return 4
    }
}

/*
 * Describes the audio-recording permission as a compulsory one, checked by RecordPermission under
 * its trip-record scene and not checked when a page starts.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

class RecordPermissionProvider : PermissionServiceProvider.Permission {
    override fun getScene(): Int = RecordPermission.SCENE_TRIP_RECORD

    override fun getCheckerClz(): Class<RecordPermission> {
        return RecordPermission::class.java
    }

    override fun getString(): String {
        return "android.permission.RECORD_AUDIO"
    }

    override fun getRequestCode(): Int {
        // Request code 3, distinct from the 0 used by PhoneInfoPermissionProvider.
        return 3
    }

    override fun isCompulsive(): Boolean {
        return true
    }

    override fun getDesc(): String {
        // Description text is kept as Unicode escapes.
        return "\u9ea6\u514b\u98ce"
    }

    override fun checkOnPageStarted(): Boolean {
        return false
    }

}

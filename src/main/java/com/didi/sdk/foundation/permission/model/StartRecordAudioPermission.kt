/*
 * Supplies fixed values that describe a compulsive microphone permission for starting off. It uses
 * RecordPermission as its checker class and that class's SCENE_START_OFF as its scene.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * @Package     com.didi.sdk.foundation.permission.model
 */
class StartRecordAudioPermission : PermissionServiceProvider.Permission {

    override fun getCheckerClz(): Class<RecordPermission> {
        return RecordPermission::class.java
    }

    /**
     * Request code 2 goes with compulsive true here. ListeningOrderRecordPermission uses 1 and is
     * not compulsive, and both are checked when a page starts.
     */
    override fun getRequestCode(): Int {
        return 2
    }

    override fun getString(): String {
        return "android.permission.RECORD_AUDIO"
    }

    override fun isCompulsive(): Boolean {
        return true
    }

    override fun getDesc(): String {
        return "麦克风"
    }

    override fun checkOnPageStarted(): Boolean {
        return true
    }

    override fun getScene(): Int {
        return RecordPermission.SCENE_START_OFF
    }
}

/*
 * Supplies fixed values that describe a microphone permission for order listening. It uses
 * RecordPermission as its checker class and takes its scene from that class's constants.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * @Package     com.didi.sdk.foundation.permission.model
 */
class ListeningOrderRecordPermission : PermissionServiceProvider.Permission {

    override fun getCheckerClz(): Class<RecordPermission> {
        return RecordPermission::class.java
    }

    override fun getRequestCode(): Int {
        return 1
    }

    /**
     * This literal equals Manifest.permission.RECORD_AUDIO.
     */
    override fun getString(): String {
        return "android.permission.RECORD_AUDIO"
    }

    override fun isCompulsive(): Boolean {
        return false
    }

    override fun getDesc(): String {
        return "麦克风"
    }

    override fun checkOnPageStarted(): Boolean {
        return true
    }

    /**
     * StartRecordAudioPermission returns SCENE_START_OFF here instead.
     */
    override fun getScene(): Int {
        return RecordPermission.SCENE_LISTENING_ORDER
    }
}

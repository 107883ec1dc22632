/*
 * Function0 factory whose every invoke builds a fresh RecordPermission, never reusing one.
 */
package com.didi.sdk.foundation.permission.model

/**
 * Factory that returns a new RecordPermission on each call.
 */
private object RecordPermissionCompanionInstance : Function0<RecordPermission> {
    override fun invoke(): RecordPermission = RecordPermission()
}

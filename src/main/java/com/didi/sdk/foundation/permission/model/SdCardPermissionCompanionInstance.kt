/*
 * Function0 factory whose every invoke builds a fresh SdCardPermission, never reusing one.
 */
package com.didi.sdk.foundation.permission.model

/**
 * Factory that returns a new SdCardPermission on each call.
 */
private object SdCardPermissionCompanionInstance : Function0<SdCardPermission> {
    override fun invoke(): SdCardPermission = SdCardPermission()
}

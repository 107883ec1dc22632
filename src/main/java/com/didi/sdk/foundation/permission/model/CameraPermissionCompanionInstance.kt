/*
 * Function0 factory whose every invoke builds a fresh CameraPermission, never reusing one.
 */
package com.didi.sdk.foundation.permission.model

/**
 * Factory that returns a new CameraPermission on each call.
 */
private object CameraPermissionCompanionInstance : Function0<CameraPermission> {
    override fun invoke(): CameraPermission = CameraPermission()
}

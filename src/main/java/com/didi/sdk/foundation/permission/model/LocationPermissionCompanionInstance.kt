/*
 * Function0 factory whose every invoke builds a fresh LocationPermission, never reusing an earlier
 * one.
 */
package com.didi.sdk.foundation.permission.model

/**
 * Factory that returns a new LocationPermission on each call.
 */
private object LocationPermissionCompanionInstance : Function0<LocationPermission> {
    override fun invoke(): LocationPermission = LocationPermission()
}

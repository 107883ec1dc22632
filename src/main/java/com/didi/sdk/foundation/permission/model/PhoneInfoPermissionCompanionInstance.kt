/*
 * Function0 factory whose every invoke builds a fresh PhoneInfoPermission, never reusing an
 * earlier one.
 */
package com.didi.sdk.foundation.permission.model

/**
 * Factory that returns a new PhoneInfoPermission on each call.
 */
private object PhoneInfoPermissionCompanionInstance : Function0<PhoneInfoPermission> {
    override fun invoke(): PhoneInfoPermission = PhoneInfoPermission()
}

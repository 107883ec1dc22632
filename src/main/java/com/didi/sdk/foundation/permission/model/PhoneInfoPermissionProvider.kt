/*
 * Describes the phone-state permission as an optional one, checked by the PhoneInfoPermission
 * class and not checked when a page starts.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

class PhoneInfoPermissionProvider : PermissionServiceProvider.Permission {
    override fun getScene(): Int = 6

    override fun getCheckerClz(): Class<PhoneInfoPermission> = PhoneInfoPermission::class.java

    override fun getString(): String = "android.permission.READ_PHONE_STATE"

    override fun getRequestCode(): Int = 0

    override fun isCompulsive(): Boolean = false

    /**
     * Human-readable description shown for this permission, kept as Unicode escapes.
     */
    override fun getDesc(): String = "\u8bfb\u53d6\u8bbe\u5907\u4fe1\u606f"

    override fun checkOnPageStarted(): Boolean = false

}

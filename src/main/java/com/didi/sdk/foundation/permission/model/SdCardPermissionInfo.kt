/*
 * Describes the write-external-storage permission for the permission service provider, labeled
 * "存储". It is not compulsive and is not checked when a page starts. It uses scene 0 and request
 * code 5, and SdCardPermission is its checker class.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

internal class SdCardPermissionInfo : PermissionServiceProvider.Permission {

    override fun getDesc(): String = "存储"

    override fun getString(): String = Manifest.permission.WRITE_EXTERNAL_STORAGE

    override fun isCompulsive(): Boolean = false

    override fun checkOnPageStarted(): Boolean = false

    override fun getScene(): Int = 0

    override fun getRequestCode(): Int = 5

    override fun getCheckerClz(): Class<SdCardPermission> = SdCardPermission::class.java
}

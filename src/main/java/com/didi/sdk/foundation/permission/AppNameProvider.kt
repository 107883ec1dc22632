/*
 * Lets the app name be passed as a () -> String; each call reads it fresh from AppInfoService.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.AppInfoService

internal object AppNameProvider : () -> String {
    override fun invoke(): String {
        return getAppName()
    }

    fun getAppName(): String {
        return AppInfoService.getInstance().appName
    }
}

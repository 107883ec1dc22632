/*
 * Supplies AppInfoService as a function value: invoke() forwards to getAppInfo(), which asks
 * getInstance() again on every call.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.AppInfoService

object AppInfoGetter : () -> AppInfoService {

    override fun invoke(): AppInfoService {
        return getAppInfo()
    }

    fun getAppInfo(): AppInfoService {
        return AppInfoService.getInstance()
    }
}

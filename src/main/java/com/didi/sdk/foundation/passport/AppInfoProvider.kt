package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.AppInfoService

/**
 * Usable as a () -> AppInfoService; every invoke re-fetches the instance through getAppInfo.
 */
internal object AppInfoProvider: () -> AppInfoService {
    override fun invoke(): AppInfoService {
        return getAppInfo()
    }

    fun getAppInfo(): AppInfoService = AppInfoService.getInstance()
}

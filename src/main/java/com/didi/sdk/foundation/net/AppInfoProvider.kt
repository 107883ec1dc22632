/*
 * Supplies AppInfoService as a nullable function value, calling getInstance afresh on every invoke
 * rather than caching.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.AppInfoService

internal object AppInfoProvider : () -> AppInfoService? {

    override fun invoke(): AppInfoService? = appInfoService

    private val appInfoService: AppInfoService?
        get() = AppInfoService.getInstance()

}

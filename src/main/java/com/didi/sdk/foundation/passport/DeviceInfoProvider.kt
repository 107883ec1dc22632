/*
 * Usable as a () -> DeviceInfoService; every invoke re-fetches DeviceInfoService.getInstance
 * through getDeviceInfo.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.DeviceInfoService

internal object DeviceInfoProvider : () -> DeviceInfoService {
    override fun invoke(): DeviceInfoService {
        return getDeviceInfo()
    }

    fun getDeviceInfo(): DeviceInfoService = DeviceInfoService.getInstance()
}

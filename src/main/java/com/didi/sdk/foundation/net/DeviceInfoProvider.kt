/*
 * Returns DeviceInfoService when invoked, passing null through if getInstance yields none; nothing
 * is cached between calls.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.DeviceInfoService

internal object DeviceInfoProvider : () -> DeviceInfoService? {

    override fun invoke(): DeviceInfoService? = deviceInfoService

    private val deviceInfoService: DeviceInfoService?
        get() = DeviceInfoService.getInstance()

}

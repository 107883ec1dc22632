/*
 * Adapts DriverInfoService.getInstance to the () -> DriverInfoService? function type, and each
 * invoke repeats the lookup.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.DriverInfoService

internal object DriverInfoProvider : () -> DriverInfoService? {

    override fun invoke(): DriverInfoService? = driverInfoService

    private val driverInfoService: DriverInfoService?
        get() = DriverInfoService.getInstance()

}

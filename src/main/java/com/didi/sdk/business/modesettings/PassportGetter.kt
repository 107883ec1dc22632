/*
 * Despite the object's name, it returns DriverInfoService: invoke() forwards to getPassport(),
 * which calls DriverInfoService.getInstance() each time without caching.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.DriverInfoService

object PassportGetter : () -> DriverInfoService {
    override fun invoke(): DriverInfoService {
        return getPassport()
    }

    fun getPassport(): DriverInfoService {
        return DriverInfoService.getInstance()
    }
}

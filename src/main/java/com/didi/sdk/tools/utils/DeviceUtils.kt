package com.didi.sdk.tools.utils

import com.didi.sdk.business.api.ContextProviderService

/**
 * Device identity of the app's context.
 */
object DeviceUtils {

    /** The device id (Settings.Secure.ANDROID_ID), "" when there is none. */
    @JvmStatic
    fun getDeviceId(): String =
        ActivityUtils.deviceHelper.getSecureDeviceId(ContextProviderService.getInstance().context)
}

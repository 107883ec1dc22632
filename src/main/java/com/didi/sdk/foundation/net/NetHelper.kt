/*
 * Each member asks the host's providers at call time. Reading context throws when none is
 * registered, while log drops the message without notice. showToast goes straight to ToastService.
 */
package com.didi.sdk.foundation.net

import android.content.Context

/**
 * Log, toast and context of the net module, taken from the host's services.
 */
object NetHelper {

    /**
     * The application context from ContextProviderService.
     */
    @JvmStatic
    val context: Context
        get() = ContextProvider()?.context ?: throw IllegalStateException("no ContextProviderService")

    @JvmStatic
    fun log(msg: String) {
        LogProvider()?.info("Net", msg)
    }

    @JvmStatic
    fun showToast(msg: String) {
        com.didi.sdk.business.api.ToastService.getInstance().showToast(msg)
    }
}

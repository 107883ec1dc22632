/*
 * Acts as a () -> ToastService function; each invoke calls getToastService, which re-fetches the
 * instance without caching.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.ToastService

internal object ToastServiceProvider : () -> ToastService {
    override fun invoke(): ToastService {
        return getToastService()
    }

    fun getToastService(): ToastService {
        return ToastService.getInstance()
    }

}

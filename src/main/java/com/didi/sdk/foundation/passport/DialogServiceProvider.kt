package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.DialogService

/**
 * Usable as a () -> DialogService; every invocation re-fetches the instance through
 * getDialogService.
 */
internal object DialogServiceProvider : () -> DialogService {
    override fun invoke(): DialogService {
        return getDialogService()
    }

    fun getDialogService(): DialogService {
        return DialogService.getInstance()
    }

}

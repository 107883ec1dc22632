package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.DialogManager

/**
 * Usable as a () -> DialogManager; every invocation re-fetches the instance through
 * getDialogService.
 */
internal object DialogServiceProvider : () -> DialogManager {
    override fun invoke(): DialogManager {
        return getDialogService()
    }

    fun getDialogService(): DialogManager {
        return DialogManager.getInstance()
    }

}

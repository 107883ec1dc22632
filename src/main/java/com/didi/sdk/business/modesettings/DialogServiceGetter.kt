package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.DialogService

/**
 * Calling DialogServiceGetter() returns DialogService.getInstance() and stores nothing between
 * calls.
 */
object DialogServiceGetter : () -> DialogService {

    override fun invoke(): DialogService {
      return getDialogService()
    }

    fun getDialogService(): DialogService {
        return DialogService.getInstance()
    }
}

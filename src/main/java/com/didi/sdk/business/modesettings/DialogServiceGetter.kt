package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.DialogManager

/**
 * Calling DialogServiceGetter() returns DialogManager.getInstance() and stores nothing between
 * calls.
 */
object DialogServiceGetter : () -> DialogManager {

    override fun invoke(): DialogManager {
      return getDialogService()
    }

    fun getDialogService(): DialogManager {
        return DialogManager.getInstance()
    }
}

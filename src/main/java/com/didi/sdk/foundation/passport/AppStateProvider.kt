package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.AppStateService

/**
 * Usable as a () -> AppStateService; every invoke calls getAppState, which asks
 * AppStateService.getInstance again.
 */
internal object AppStateProvider: () -> AppStateService {
    override fun invoke(): AppStateService {
        return getAppState()
    }

    fun getAppState(): AppStateService = AppStateService.getInstance()
}

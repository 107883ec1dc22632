/*
 * Acts as a () -> OnlineStateService function; each invoke delegates to getOnlineStateService,
 * which asks OnlineStateService.getInstance again every time.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.OnlineStateService

internal object OnlineStateServiceProvider: () -> OnlineStateService {
    override fun invoke(): OnlineStateService {
        return getOnlineStateService()
    }

    fun getOnlineStateService(): OnlineStateService = OnlineStateService.getInstance()
}

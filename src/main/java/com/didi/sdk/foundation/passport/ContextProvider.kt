/*
 * Acts as a () -> ContextProviderService function; each invoke delegates to getContextProvider,
 * which re-fetches the instance rather than caching it.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.ContextProviderService

internal object ContextProvider: () -> ContextProviderService {
    override fun invoke(): ContextProviderService {
        return getContextProvider()
    }

    fun getContextProvider(): ContextProviderService = ContextProviderService.getInstance()
}

/*
 * Makes ContextProviderService lookups available as a function value; invoke() and getContext()
 * give the same result, because invoke() simply calls getContext(), which calls getInstance().
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.ContextProviderService

object ContextGetter : () -> ContextProviderService {
    override fun invoke(): ContextProviderService {
        return getContext()
    }

    fun getContext(): ContextProviderService {
        return ContextProviderService.getInstance()
    }
}

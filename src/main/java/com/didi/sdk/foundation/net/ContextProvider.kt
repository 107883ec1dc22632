/*
 * Supplies ContextProviderService through a function call; the getter has no backing field, so
 * each invoke repeats the getInstance lookup.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.ContextProviderService

internal object ContextProvider : () -> ContextProviderService? {

    override fun invoke(): ContextProviderService? = contextService

    private val contextService: ContextProviderService?
        get() = ContextProviderService.getInstance()

}

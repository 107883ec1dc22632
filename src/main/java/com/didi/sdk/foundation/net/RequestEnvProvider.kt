/*
 * Supplies RequestEnvService as a nullable function value whose getter calls getInstance on every
 * invoke, without caching.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.RequestEnvService

internal object RequestEnvProvider : () -> RequestEnvService? {

    override fun invoke(): RequestEnvService? = requestEnvService

    private val requestEnvService: RequestEnvService?
        get() = RequestEnvService.getInstance()

}

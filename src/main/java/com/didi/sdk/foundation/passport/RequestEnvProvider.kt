/*
 * Usable as a () -> RequestEnvService; every invoke re-fetches RequestEnvService.getInstance
 * through getRequestEnv.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.RequestEnvService

internal object RequestEnvProvider: () -> RequestEnvService {
    override fun invoke(): RequestEnvService {
        return getRequestEnv()
    }

    fun getRequestEnv(): RequestEnvService = RequestEnvService.getInstance()
}

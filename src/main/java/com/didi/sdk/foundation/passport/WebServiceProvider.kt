/*
 * Usable as a () -> WebService; every invoke re-fetches the instance through getWebService.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.WebService

internal object WebServiceProvider : () -> WebService {
    override fun invoke(): WebService {
        return getWebService()
    }

    fun getWebService(): WebService = WebService.getInstance()
}

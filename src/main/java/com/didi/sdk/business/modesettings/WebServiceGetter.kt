/*
 * Provides WebService as a function value; invoke() forwards to getWebService(), which calls
 * getInstance() every time.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.WebService

object WebServiceGetter : () -> WebService {
  override fun invoke(): WebService = getWebService()

  fun getWebService() : WebService {
    return WebService.getInstance()
  }
}

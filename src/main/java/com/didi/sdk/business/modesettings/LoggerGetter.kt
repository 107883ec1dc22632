package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.LogService

/**
 * Stateless; every call goes back to LogService.getInstance() rather than caching.
 */
object LoggerGetter : () -> LogService {
  override fun invoke(): LogService = getLogger()

  fun getLogger(): LogService = LogService.getInstance()
}

package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.Logger

/**
 * Stateless; every call goes back to Logger.getInstance() rather than caching.
 */
object LoggerGetter : () -> Logger {
  override fun invoke(): Logger = getLogger()

  fun getLogger(): Logger = Logger.getInstance()
}

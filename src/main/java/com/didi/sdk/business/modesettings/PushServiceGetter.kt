/*
 * Provides PushService as a function value; getPushService() infers its type from getInstance(),
 * and invoke() forwards to it.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.push.PushService

object PushServiceGetter : () -> PushService {
  override fun invoke(): PushService { return getPushService() }

  fun getPushService() = PushService.getInstance()
}

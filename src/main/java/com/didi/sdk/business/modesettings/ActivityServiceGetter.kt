/*
 * Exposes ActivityService.getInstance() as a no-argument function object; invoke() just calls
 * getActivityService() and caches nothing.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.ActivityService

object ActivityServiceGetter : () -> ActivityService {
  override fun invoke(): ActivityService = getActivityService()

  fun getActivityService(): ActivityService = ActivityService.getInstance()
}

/*
 * Supplies TrackService as a function object; invoke() calls getTracker(), which repeats the
 * getInstance() lookup each time.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.TrackService

object TrackerGetter : () -> TrackService {
  override fun invoke(): TrackService = getTracker()

  fun getTracker(): TrackService {
    return TrackService.getInstance()
  }
}

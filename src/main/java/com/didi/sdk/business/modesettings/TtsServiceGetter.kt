/*
 * Wraps TTService.getInstance() in a no-argument function object; invoke() forwards to
 * getTtsService() and stores nothing between calls.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.TTService

object TtsServiceGetter : () -> TTService {

    override fun invoke(): TTService {
      return getTtsService()
    }

    fun getTtsService() : TTService {
      return TTService.getInstance()
    }

}

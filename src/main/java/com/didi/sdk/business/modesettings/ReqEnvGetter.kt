/*
 * Lets RequestEnvService be obtained through a no-argument function; invoke() delegates to
 * getReqEnv(), which calls getInstance() each time.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.RequestEnvService

object ReqEnvGetter : () -> RequestEnvService {

    override fun invoke(): RequestEnvService {
        return getReqEnv()
    }

    fun getReqEnv(): RequestEnvService {
      return RequestEnvService.getInstance()
    }

}

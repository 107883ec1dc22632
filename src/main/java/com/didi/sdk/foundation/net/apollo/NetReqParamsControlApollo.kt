/*
 * Supplies request-params control settings, but both lookups return null, giving no remote config
 * and no removal operation for any URI.
 */
package com.didi.sdk.foundation.net.apollo

import android.net.Uri
import com.didi.sdk.foundation.net.biz.RequestParamsController

class NetReqParamsControlApollo {

    fun getApolloConfig(): RequestParamsController.Config? {
        return null
    }

    fun getLocalGlobalConfig(uri: Uri): RequestParamsController.Config.RemoveParamOpI? {
        return null
    }

}

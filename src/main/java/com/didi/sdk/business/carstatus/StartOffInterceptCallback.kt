/*
 * When the user accepts a start-off intercept dialog, it tells the online-state service that going
 * online was intercepted; refusal is not overridden here.
 */
package com.didi.sdk.business.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.OnlineStateService

class StartOffInterceptCallback
    : DialogServiceProvider.InterceptCallbackAdapter<Any>() {

    override fun onAccess(dialogOrderId: String?, response: Any?, key: String?) {
        OnlineStateService.getInstance().startOffIntercepted()
    }

}

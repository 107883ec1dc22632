/*
 * Handles the user's choice on an end-off intercept dialog: accepting may send an end-off
 * intercept request, and accepting or refusing both clear the shared intercepting flag in
 * InterceptStatus.
 */
package com.didi.sdk.business.carstatus

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider

class EndOffInterceptCallback(
    private val interceptData: OnlineStateServiceProvider.SetOnlineStatusResponse.InterceptData
) : DialogServiceProvider.InterceptCallbackAdapter<Any>() {

    override fun onAccess(dialogOrderId: String?, response: Any?, key: String?) {

        // Only intercept type 1 sends the end-off request; for any other type, accepting just
        // clears the flag.
        if (interceptData.type == 1) {
            val requestFactory = OnlineStateServiceProvider.RequestFactory { OnlineStateServiceProvider.Params.build(0) }
            OnlineStateService.getInstance()
                    .endOffIntercept(requestFactory.endOffRequest())
        }
        // The flag is cleared after the request is issued, so another intercept cannot start in
        // between.
        InterceptStatus.setIntercepting(false)
    }

    override fun onRefuse(dialogOrderId: String?, response: Any?, key: String?) {
        InterceptStatus.setIntercepting(false)
    }
}

/*
 * Sends sign-marketing requests through a lazily created RPC service, first writing an event and a
 * location into the caller's parameter map. Both request methods call the same service method and
 * differ only in the event value and in the callback that decodes the reply. Gson is also created
 * lazily and exposed internally for those callbacks.
 */
package com.didi.payment.sign.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.didi.payment.sign.server.SignMarketingService
import com.didi.payment.sign.server.bean.SignMarketingResponse
import com.didi.payment.sign.server.bean.SignSucDialogResponse
import com.google.gson.Gson

class SignMarketingViewModel(application: Application) : AndroidViewModel(application) {
    private val `mService$delegate` = lazy(SignMarketingViewModelServiceInit(this))
    private val `mGson$delegate` = lazy(SignMarketingViewModelGsonInit)

    fun requestSignMarketingInfo(requestParams: HashMap<String, Any?>?, callback: (SignMarketingResponse) -> Unit) {
        // A null map sends nothing, so the callback never runs; a non-null map is changed in
        // place.
        requestParams?.let {
            it["event"] = "show_content"
            it["location"] = "payment"
            getMService().getSignMarketingData(it, SignMarketingInfoCallback(this, callback))
        }
    }

    fun requestSignSuccessDialog(requestParams: HashMap<String, Any?>?, callback: (SignSucDialogResponse) -> Unit) {
        requestParams?.let {
            it["event"] = "sign_result"
            it["location"] = "payment"
            getMService().getSignMarketingData(it, SignSuccessCallback(this, callback))
        }
    }

    private fun getMService(): SignMarketingService {
        return `mService$delegate`.value
    }

    internal fun getMGson(): Gson {
        return `mGson$delegate`.value
    }
}

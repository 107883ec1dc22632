package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.ISignApi
import com.didi.payment.sign.sdk.open.callback.SignApiKt

/**
 * Exposes the ISignApi from SignApiKt both directly and as a Function0.
 */
internal object SignApiProvider : Function0<ISignApi> {

    fun getSignApi(): ISignApi {
        return SignApiKt.getSignApi()
    }


    override fun invoke(): ISignApi {
        return getSignApi()
    }
}

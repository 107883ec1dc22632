package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.ISignApi
import com.didi.payment.sign.sdk.open.SignApiFactory

/**
 * Exposes the ISignApi from SignApiFactory both directly and as a Function0.
 */
internal object SignApiProvider : Function0<ISignApi> {

    fun getSignApi(): ISignApi {
        return SignApiFactory.getSignApi()
    }


    override fun invoke(): ISignApi {
        return getSignApi()
    }
}

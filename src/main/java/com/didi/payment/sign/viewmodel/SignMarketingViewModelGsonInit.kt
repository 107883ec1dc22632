/*
 * Supplies a new default Gson instance as a lazy initializer.
 */
package com.didi.payment.sign.viewmodel

import com.google.gson.Gson

object SignMarketingViewModelGsonInit : Function0<Gson> {
    override fun invoke(): Gson {
        return Gson()
    }
}

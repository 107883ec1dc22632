/*
 * Payment method for balance payments, which need no third-party channel. Paying finishes at once,
 * and every support and validity check passes.
 */
package com.kf.universal.pay.sdk.method.balance

import android.content.Context
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

/**
 * 余额无需三方支付
 *
 */
class BalanceMethod(context: Context) : PayMethod(context) {

    override fun getChannelID(): Int {
        return 0
    }

    override fun getRequestCodeForSign(): Int {
        return 126
    }

    override fun dopay(info: PrepayInfo?) {
        // No external payment runs, so the finish callback fires right away, if one is set.
        mCallBack?.onPayFinished()
    }

    override fun <T> checkPaySupport(payParam: T): Boolean {
        return true
    }

    override fun <T> checkDataValid(payParam: T): Boolean {
        return true
    }
}

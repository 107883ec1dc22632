/*
 * Starts a monthly-pay payment through HebePayManager and reports its outcome. dopay reads the
 * order fields from the prepay info's monthPayParams as JSON. It builds HebePayKfParams with fixed
 * tracking values and the contract info, then calls pay with the context as an Activity. The SDK
 * callbacks map success, failure and cancel onto mCallBack and deliverResult with the matching
 * ThirdPayResult. The data and support checks accept every parameter.
 */
package com.kf.universal.pay.sdk.method.finmonthpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.didi.sdk.util.ToastHelper
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.model.ThirdPayResult
import com.xiaojukeji.finance.hebe.HebePayKfParams
import com.xiaojukeji.finance.hebe.HebePayManager
import com.xiaojukeji.finance.hebe.IHebeCallBack
import org.json.JSONObject

class MonthPayMethod(private val context: Context) : PayMethod(context) {

    override fun getChannelID(): Int {
        return 0
    }

    override fun getRequestCodeForSign(): Int {
        return 308
    }

    override fun <T> checkDataValid(payParam: T): Boolean {
        return true
    }

    override fun <T> checkPaySupport(payParam: T): Boolean {
        return true
    }

    override fun dopay(payParam: PrepayInfo) {

        val orderId: String
        val bizInfo: String
        val actualAmount: Long
        val contractInfo: String
        // If reading the JSON throws, the error is only logged and dopay returns without paying or
        // delivering any result; absent keys give empty strings or 0 instead.
        try {
            val monthPayParams = payParam.monthPayParams
            val jsonObject = JSONObject(monthPayParams?.toJson())
            orderId = jsonObject.optString("orderId")
            bizInfo = jsonObject.optString("bizInfo")
            actualAmount = jsonObject.optLong("actualAmount")
            contractInfo = jsonObject.optString("contractInfo")

        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        // Null when getPayAppInfo returns null, and passed to the builder as is.
        val appID = getPayAppInfo()?.appId

        val builder = HebePayKfParams.Builder(appID,
                orderId, bizInfo, actualAmount)
        builder.setUtmSource("pigApp")
        builder.setUtmMedium("pigPay")
        builder.setUtmCampaign("checkstand")
        builder.setUtmContent("addNewCard")
        builder.setChannelId("6019602029272969")
        builder.setContractInfo(contractInfo)

        // The cast throws ClassCastException unless the constructor received an Activity.
        HebePayManager.getInstance()
                .pay(context as Activity, builder.build(), object : IHebeCallBack.PayCallBack {

                    override fun onSuccess() {
                        mCallBack?.onSuccess()
                        deliverResult(ThirdPayResult.PAY_SUCCESS)
                    }

                    override fun onFailed(vararg msg: String?) {
                        notifyResult()
                        deliverResult(ThirdPayResult.PAY_FAIL)
                        // The toast shows only the first message, after PAY_FAIL has been
                        // delivered.
                        if (msg.isNotEmpty()) {
                            ToastHelper.showShort(context, msg[0])
                        }
                    }

                    override fun onCancel() {
                        deliverResult(ThirdPayResult.PAY_CANCEL)
                    }
                })
    }

    // Notifies the pay callback on the main thread
    private fun notifyResult() {
        Handler(Looper.getMainLooper()).post { mCallBack?.onCancel() }
    }
}

/*
 * Implements ISignApi. sign picks the channel id and runs the sign flow that SignChannelFactory
 * gives for it, while query and cancel go straight to the shared SignServerRequest from
 * BasePayImpl.request().
 */
package com.didi.payment.sign.sdk.open

import android.app.Activity
import android.content.Context
import com.didi.payment.sign.sdk.open.callback.QuerySignStatusCallback
import com.didi.payment.sign.sdk.open.callback.SignCallback
import com.didi.payment.sign.sdk.open.param.CancelSignParam
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.sdk.sign.BasePayImpl
import com.didi.payment.sign.sdk.sign.SignChannelFactory

/**
 * Signs through the channel's sign flow (as SignWithUIFragment does); queries and cancels at the
 * pay server.
 */
internal class SignApiImpl : ISignApi {

    override fun sign(activity: Activity, param: SignParam, callback: SignCallback, keepOpen: Boolean) {
        // An upgradeChannelId of 0 means no upgrade: channelId 150 with upgrade 308 signs 308, and
        // with upgrade 0 it signs 150.
        val channelId = if (param.upgradeChannelId == 0) param.channelId else param.upgradeChannelId
        val channel = SignChannelFactory.create(activity, channelId)
        if (channel == null) {
            // An unsupported channel reports -5 with UNSUPPORTED and then onComplete, with no
            // onStart before them.
            callback.onResult(-5, UNSUPPORTED, null)
            callback.onComplete()
            return
        }
        channel.sign(param, callback)
    }

    override fun querySignStatus(context: Context, param: QuerySignStatusParam, callback: QuerySignStatusCallback) {
        // The cmbParam is passed on as given.
        BasePayImpl.request().querySignStatus(param.channelId, param.cmbParam, callback)
    }

    override fun cancelSign(context: Context, param: CancelSignParam, callback: QuerySignStatusCallback) {
        // Only the channel id is sent.
        BasePayImpl.request().cancelSign(param.channelId, callback)
    }

    companion object {
        const val UNSUPPORTED = "暂不支持该支付方式"
    }
}

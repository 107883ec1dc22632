/*
 * Handles pay push messages: a message whose order id is non-empty and differs from the last
 * recorded id goes to BusinessPayManager, then every listener in PayServiceProviderImpl is told
 * the payment succeeded. The last id lives in a companion field shared by all instances.
 */
package com.didi.sdk.foundation.pay

import android.text.TextUtils
import com.didi.sdk.business.api.BusinessPayManager
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq
import com.didi.sdk.foundation.push.didi.listener.PayDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.tools.getAsString
import com.didichuxing.foundation.spi.annotation.RegisterService
import com.squareup.wire.Wire

/**
 * 支付监听服务
 */
@RegisterService(DiPushListener::class)
class BusinessPayPushReceiver : PayDiPushListener() {

    override fun onReceived(wire: Wire, msg: DriverMsgPayReq) {
        val oid = Wire.get(msg.oid, "")
        if (validOrderId(oid)) {
            refreshLatestOid(oid)
            BusinessPayManager.getInstance().pushPay(msg)
            dispatchGotPaied(oid)
        }
    }

    companion object {

        private var sLastPushPayMsgOid: String = ""

        private fun validOrderId(oid: String?) =
            !TextUtils.isEmpty(oid) && !TextUtils.equals(oid, sLastPushPayMsgOid)

        private fun refreshLatestOid(oid: String) {
            val order = OrderServingService.getInstance().orderApi.getOrder(oid)
            if (order != null) {
                // The id is recorded only when the order is found, so repeated pushes for an
                // unknown order each pass the check and dispatch again; for a known order, a
                // second push with the same id is dropped.
                sLastPushPayMsgOid = oid
            }
        }

        private fun dispatchGotPaied(oid: String) {
            val successMsg: String = R.string.has_paied.getAsString()
            for (listener in PayServiceProviderImpl.listeners) {
                listener.onPayResult(oid, true, successMsg)
            }
        }

    }
}

/*
 * Converts each realtime fee protobuf push into a ChargeInfo and passes it to
 * ChargeActions.handleFee, caching the order's plutus data in OrderCache along the way. Pushes
 * without an order id are dropped before anything is cached. Any exception in the body is logged
 * and stops handling.
 */
package com.peltelin.driver.order_serving.charge

import com.didi.sdk.business.api.Logger
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2
import com.didi.sdk.foundation.push.didi.listener.OrderFeeDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.registry.annotation.ListenerRegistry
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.util.StringUtils
import com.squareup.wire.Wire

/**
 * 后台推过来的实时计费信息
 */
@ListenerRegistry(value = DiPushListener::class)
class ChargeMsgDiPushListener : OrderFeeDiPushListener() {

    override fun onReceived(wire: Wire, msg: OrderRealtimeFeeReqV2) {
        msg.let {
            var chargeInfo = ChargeInfo()
            try {
                // Wire.get substitutes the default when the field is null, so a missing oid
                // becomes "" and the check below returns.
                chargeInfo.orderId = Wire.get(it.oid, "")
                if (StringUtils.isEmpty(chargeInfo.orderId)) {
                    return
                }
                chargeInfo.timestamp = Wire.get<Int>(
                        it.timestamp,
                        OrderRealtimeFeeReqV2.DEFAULT_TIMESTAMP
                )

                // The cache is written before the fee is parsed, so a bad total_fee still leaves
                // the plutus data stored.
                var plutusData = Wire.get(it.plutus_data, "")
                //缓存
                OrderCache.getInstance().put(chargeInfo.orderId, plutusData)

                var text = Wire.get(it.total_fee, "")
                if (StringUtils.isEmpty(text)) {
                    text = "0"
                }

                chargeInfo.totalFeeText = text
                Logger.getInstance().info(
                    "ChargeMsgDiPushListener ->  getFee >>tottal= " +
                            chargeInfo.totalFeeText.toString()
                            + " , OrderID=  " + chargeInfo.orderId
                )
                chargeInfo.totalFee = text.toDouble()

                ChargeActions.handleFee(chargeInfo)

            } catch (e: Exception) {
                Logger.getInstance().error(
                    "ChargeMsgDiPushListener -> failed to parse realtime fee. ",
                    e
                )
            }
        }
    }

}

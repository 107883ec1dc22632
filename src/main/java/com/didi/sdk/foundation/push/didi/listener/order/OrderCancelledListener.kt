/*
 * Ties an abstract AbsNormalDiPushListener to the order-cancelled request by fixing its message
 * type, payload type and payload class, leaving the rest to subclasses.
 */
package com.didi.sdk.foundation.push.didi.listener.order

import com.didi.sdk.foundation.protobuf.DriverOrderCancelledReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 * 推送的“作废：kPushMessageTypeDriverOrderCancelledReq”消息处理监听器
 * 该监听器仅处理 MsgType 为: kMsgTypeAppPushMessageReq、 PushMessageType 为：kPushMessageTypeDriverOrderCancelledReq
 * 的消息，且payload_type为PB协议原始定义字段
 */
abstract class OrderCancelledListener: AbsNormalDiPushListener<DriverOrderCancelledReq>() {

    /**
     * The message type matches the other order listeners; only the payload type and class below
     * tell them apart.
     */
    final override fun getMsgTypeEnum() = MsgType.kMsgTypeAppPushMessageReq

    final override fun getPayloadTypeEnum() = PushMessageType.kPushMessageTypeDriverOrderCancelledReq

    /**
     * Has to agree with the type argument DriverOrderCancelledReq, which erasure removes at
     * runtime.
     */
    final override fun getPayloadMsgTypeClazz() = DriverOrderCancelledReq::class.java

}

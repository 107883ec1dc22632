/*
 * Ties an abstract AbsNormalDiPushListener to the order-strived request by fixing its message
 * type, payload type and payload class, leaving the rest to subclasses.
 */
package com.didi.sdk.foundation.push.didi.listener.order

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.OspreyOrderStrivedReq
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

/**
 * 推送的“抢单成功广播：kPushMessageTypeOspreyOrderStrivedReq”消息处理监听器
 * 该监听器仅处理 MsgType 为: kMsgTypeAppPushMessageReq、 PushMessageType 为：kPushMessageTypeOspreyOrderStrivedReq
 * 的消息，且payload_type为PB协议原始定义字段
 */
abstract class OrderStrivedListener: AbsNormalDiPushListener<OspreyOrderStrivedReq>(){

    /**
     * Final together with the getters below, so a subclass cannot move this listener to a
     * different message.
     */
    final override fun getMsgTypeEnum() = MsgType.kMsgTypeAppPushMessageReq

    final override fun getPayloadTypeEnum() = PushMessageType.kPushMessageTypeOspreyOrderStrivedReq

    /**
     * Gives the runtime class for the erased type argument OspreyOrderStrivedReq; the two must
     * name the same class.
     */
    final override fun getPayloadMsgTypeClazz() = OspreyOrderStrivedReq::class.java

}

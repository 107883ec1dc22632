/*
 * Base class for listeners of real-time order fee pushes. It fixes the message type, the payload
 * type and the OrderRealtimeFeeReqV2 payload class. Because these overrides are final, subclasses
 * only handle the typed message and cannot change these values.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

abstract class OrderFeeDiPushListener : AbsNormalDiPushListener<OrderRealtimeFeeReqV2>() {

    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    final override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeOrderRealtimeFeeReqV2
    }

    final override fun getPayloadMsgTypeClazz(): Class<OrderRealtimeFeeReqV2> {
        return OrderRealtimeFeeReqV2::class.java
    }

}

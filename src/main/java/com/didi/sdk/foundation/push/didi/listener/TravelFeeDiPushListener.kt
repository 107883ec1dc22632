/*
 * Ties subclasses to realtime travel-fee pushes: the app-push message type with the
 * TravelRealtimeFeeReqV2 payload type, decoded into that class. The final overrides leave
 * subclasses only the handling.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.TravelRealtimeFeeReqV2
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

abstract class TravelFeeDiPushListener :
    AbsNormalDiPushListener<TravelRealtimeFeeReqV2 >() {

    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    /**
     * This V2 payload type pairs with the V2 class that getPayloadMsgTypeClazz returns.
     */
    final override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeTravelRealtimeFeeReqV2
    }

    final override fun getPayloadMsgTypeClazz(): Class<TravelRealtimeFeeReqV2> {
        return TravelRealtimeFeeReqV2::class.java
    }
}

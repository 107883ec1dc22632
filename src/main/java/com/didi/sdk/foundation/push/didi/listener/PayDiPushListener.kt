/*
 * Ties subclasses to pay pushes: the app-push message type, the DriverMsgPayReq payload type, and
 * decoding into DriverMsgPayReq. The overrides are final, so subclasses only supply the handling.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.DriverMsgPayReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

abstract class PayDiPushListener :
    AbsNormalDiPushListener<DriverMsgPayReq >() {

    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    final override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeDriverMsgPayReq
    }

    /**
     * This must be the same class as the generic argument DriverMsgPayReq.
     */
    final override fun getPayloadMsgTypeClazz(): Class<DriverMsgPayReq> {
        return DriverMsgPayReq::class.java
    }
}

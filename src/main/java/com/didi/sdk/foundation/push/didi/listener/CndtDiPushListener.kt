/*
 * Ties subclasses to the CdntSvrDownReq message type and decodes its payload as CdntSvrDownReq.
 * Subclasses only supply the handling.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.CdntSvrDownReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener

abstract class CndtDiPushListener :
    AbsNormalDiPushListener<CdntSvrDownReq >() {

    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeCdntSvrDownReq
    }

    /**
     * Returns null for the payload type. The app-push listeners instead pair
     * kMsgTypeAppPushMessageReq with a payload type.
     */
    final override fun getPayloadTypeEnum(): PushMessageType? {
        return null
    }


    final override fun getPayloadMsgTypeClazz(): Class<CdntSvrDownReq> {
        return CdntSvrDownReq::class.java
    }
}

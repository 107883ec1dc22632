/*
 * Fixes the message type and the payload type for map driver notifications, so subclasses only
 * handle the raw bytes; the final overrides stop subclasses from changing these values.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsBytesDiPushListener

abstract class MapDiPushListener : AbsBytesDiPushListener() {

    final override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    final override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeMapNotifyDriverMsg
    }

}

/*
 * DiPushCenter.dispatch picks a listener by comparing getMsgTypeEnum().value with the link message
 * type and getPayloadTypeEnum()?.value with the payload type. Both should therefore stay constant
 * while the listener is registered. Subclasses decide the decoding by implementing dispatchMsg.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType

/**
 * A listener of link messages of one message type and, for app pushes, one payload type (null: the
 * message type alone decides). dispatchMsg gets the payload's bytes (the whole message when there is
 * no payload type).
 */
abstract class AbsDiPushListener : DiPushListener {

    abstract fun getMsgTypeEnum(): MsgType

    abstract fun getPayloadTypeEnum(): PushMessageType?

    abstract fun dispatchMsg(msg: Any)
}

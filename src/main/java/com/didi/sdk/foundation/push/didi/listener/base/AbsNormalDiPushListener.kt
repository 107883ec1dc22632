/*
 * dispatchMsg decodes with one Wire instance shared by every subclass and created on first use. A
 * parse failure throws out of dispatchMsg, and onReceived is then not called. Decoding needs
 * getPayloadMsgTypeClazz() to match the payload type the listener declares.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.squareup.wire.Message
import com.squareup.wire.Wire

/**
 * A listener of Wire messages: the bytes are parsed into getPayloadMsgTypeClazz() and handed to
 * onReceived.
 */
abstract class AbsNormalDiPushListener<T : Message> : AbsDiPushListener() {

    abstract fun getPayloadMsgTypeClazz(): Class<T>

    abstract fun onReceived(wire: Wire, msg: T)

    final override fun dispatchMsg(msg: Any) {
        onReceived(sWire, sWire.parseFrom(msg as ByteArray, getPayloadMsgTypeClazz()))
    }

    companion object {
        private val sWire by lazy { Wire() }
    }
}

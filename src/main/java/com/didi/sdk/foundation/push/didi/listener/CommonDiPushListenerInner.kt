/*
 * Delivers common push messages, which arrive as CommonMsgReq, to each registered
 * CommonDiPushListener whose targetMsgType equals the message's recommond_type. A background
 * loader started in init fills the listener set, and callers can also change it with the add and
 * remove methods; every read or write of the set holds this instance's lock. Dispatch copies the
 * matching listeners while holding the lock, then calls each one after releasing it, and logs any
 * failure so that one failing listener does not stop the others.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.foundation.protobuf.CommonMsgReq
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.foundation.push.PushLogger.PushLog
import com.didi.sdk.tools.utils.TaskUtils
import com.squareup.wire.Wire

internal class CommonDiPushListenerInner : AbsNormalDiPushListener<CommonMsgReq>() {

    companion object {
        private const val TAG = "CommonPushMsgReceiver"
    }

    /**
     * Guarded by this instance's monitor; because it is a set, adding the same listener twice
     * keeps only one entry.
     */
    private val listeners = mutableSetOf<CommonDiPushListener>()

    init {
        // Registration is deferred to a background task; messages arriving before it completes are
        // logged as having no listener.
        TaskUtils.execute {
            CommonDiPushListenerInnerLoadListeners(this).loadListeners()
        }
    }

    override fun getMsgTypeEnum(): MsgType {
        return MsgType.kMsgTypeAppPushMessageReq
    }

    override fun getPayloadTypeEnum(): PushMessageType {
        return PushMessageType.kPushMessageTypeCommonMsgReq
    }

    override fun getPayloadMsgTypeClazz(): Class<CommonMsgReq> {
        return CommonMsgReq::class.java
    }

    override fun onReceived(wire: Wire, msg: CommonMsgReq) {
        // An absent type falls back to the default type; the early return happens only when that
        // fallback is null as well.
        val msgType = Wire.get(msg.recommond_type, CommonMsgReq.DEFAULT_RECOMMOND_TYPE) ?: return
        // A missing body becomes an empty string, so listeners never receive null content.
        val msgContent = Wire.get(msg.recommond_msg, "")

        dispatch(msgType, msgContent)
    }

    private fun dispatch(msgType: Int, msgContent: String) {
        // filter builds a new list, so callbacks run without the lock, and adds or removes made
        // during them take effect only from the next message.
        val listeners = synchronized(this) { listeners.filter { it.targetMsgType == msgType } }
        if (listeners.isNotEmpty()) {
            PushLog.info(TAG, "common push msg: $msgType $msgContent")
            for (listener in listeners) { // dispatch msg to all listeners
                try {
                    listener.onReceived(msgContent)
                } catch (e: Throwable) {
                    PushLog.error(TAG, "Failed to handle common msg $msgType. ${e.localizedMessage}")
                }
            }
        } else {
            PushLog.error(TAG, "No listener was found for common msg: $msgType")
        }
    }

    @Synchronized
    fun addListener(listener: CommonDiPushListener) {
        this.listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: CommonDiPushListener) {
        this.listeners.remove(listener)
    }

    /**
     * The whole batch is added under one lock; each nested addListener call re-enters the same
     * monitor.
     */
    @Synchronized
    fun addListeners(listeners: Iterable<CommonDiPushListener>) {
        for (listener in listeners) {
            addListener(listener)
        }
    }

}

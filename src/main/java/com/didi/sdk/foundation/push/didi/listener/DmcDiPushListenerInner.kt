/*
 * Routes incoming UnifyReq push payloads to registered listeners, keyed by the payload's id. Each
 * listener is filed under every id in its targetMsgTypes, so one listener can sit in several sets.
 * All reads and writes of the map take this instance's lock. Dispatch happens on a copy taken
 * under the lock, so listeners run without holding it. Injected listeners are registered through
 * TaskUtils.execute, not inline in the constructor.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didi.sdk.business.api.push.model.DmcPushMessage
import com.didi.sdk.foundation.protobuf.MsgType
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.protobuf.UnifyReq
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.listener.base.AbsNormalDiPushListener
import com.didi.sdk.tools.utils.TaskUtils
import com.squareup.wire.Wire

class DmcDiPushListenerInner : AbsNormalDiPushListener<UnifyReq>() {

    private val listeners = ArrayMap<Int, MutableSet<DmcDiPushListener<*>>>()
    init {
        TaskUtils.execute {
            InjectHelper.injectDmcDiPushListener(this)
        }
    }

    override fun getMsgTypeEnum(): MsgType = MsgType.kMsgTypeAppPushMessageReq

    override fun getPayloadTypeEnum(): PushMessageType = PushMessageType.kPushMessageTypeUnifyReq

    override fun getPayloadMsgTypeClazz(): Class<UnifyReq> = UnifyReq::class.java

    /**
     * If the set for msg.id was emptied by removals, the copy is an empty list rather than null,
     * so nothing is dispatched and nothing is logged.
     */
    override fun onReceived(wire: Wire, msg: UnifyReq) {
        // The set is copied under the lock, so add or remove during dispatch do not affect this
        // round.
        synchronized(this) { listeners[msg.id]?.toList() }?.let {
            for (listener in it) {
                performDispatchDmcMsg(listener, msg)
            }
        }?: run {
            PushLogger.error(TAG,"No listener was found for dmc msg: ${msg.id}")
        }
    }

    /**
     * The type parameter ties the DmcPushMessage to the listener's own type. A failing listener is
     * logged and skipped, so the rest of the loop still runs.
     */
    private fun<T> performDispatchDmcMsg(listener: DmcDiPushListener<T>, req: UnifyReq) {
        try {
            listener.onReceived(DmcPushMessage(req, listener))
        } catch (e: Exception) {
            PushLogger.error(TAG,"Failed to parse dmc msg body. "+ e.localizedMessage)
        }
    }

    @Synchronized
    fun addListener(listener: DmcDiPushListener<*>) {
        listener.targetMsgTypes?.forEach {
            // getOrDefault returns the existing set or a new one, and it is stored back either
            // way. For targetMsgTypes [3, 5], the listener ends up in both sets. Adding the same
            // listener again changes nothing.
            listeners[it] = listeners.getOrDefault(it, mutableSetOf()).apply {
                add(listener)
            }
        }
    }

    /**
     * The lock is reentrant, so the nested addListener calls take the same lock again without
     * blocking.
     */
    @Synchronized
    fun addListeners(handlers: Iterable<DmcDiPushListener<*>>) {
        handlers.forEach {
            addListener(it)
        }
    }

    @Synchronized
    fun removeListener(listener: DmcDiPushListener<*>) {
        // Sets left empty stay in the map.
        listener.targetMsgTypes.forEach {
            listeners[it]?.remove(listener)
        }
    }

    companion object {
        private const val  TAG = "DmcDiPushListenerInner"
    }
}

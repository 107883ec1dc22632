/*
 * Sends unified push payloads, which arrive as JSON, to DmcDiPushListener instances grouped by the
 * payload's integer "id". Each listener is filed under every id in its targetMsgTypes, so one
 * listener can sit in several groups, and removal walks the same ids. A background loader fills
 * the map after construction, and every access to the map holds the instance lock. Each listener
 * gets its own Msg wrapper for a payload, and any exception is logged for that listener alone.
 */
package com.didi.sdk.foundation.push.didi.listener

import androidx.collection.ArrayMap
import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didi.sdk.business.api.push.dmc.Msg
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.foundation.push.PushLogger.PushLog
import com.didi.sdk.tools.utils.TaskUtils
import org.json.JSONObject

internal class HhDmcDiPushListenerInner : HhAbsNormalDiPushListener() {

    companion object {
        private const val TAG = "HhDmcDiPushListenerInner"
    }

    // Listeners grouped by each message type they subscribe to.
    private val listeners = ArrayMap<Int, MutableSet<DmcDiPushListener<*>>>()

    init {
        // Discovery runs on a background task, so a push received right after construction may
        // find no listeners yet.
        TaskUtils.execute {
            HhDmcDiPushListenerInnerLoadListeners(this).loadListeners()
        }
    }

    override fun getHhPushDataType(): Int {
        return PushMessageType.kPushMessageTypeUnifyReq.value
    }

    override fun onReceive(data: JSONObject?) {
        if (null == data) return
        // optInt returns 0 when "id" is missing or not a number, so such payloads go to listeners
        // registered for id 0.
        val id = data.optInt("id")
        // The set is copied under the lock, so add or remove during dispatch do not affect this
        // round.
        val rushListeners = synchronized(this) { listeners[id]?.toList() }
        // Only ids that were never registered reach this branch; a group emptied by removeListener
        // stays in the map, yields an empty list and logs nothing.
        if (rushListeners == null) {
            PushLog.error(TAG, "No listener was found for dmc msg: $id")
            return
        }
        for (rushListener in rushListeners) {
            performDispatchDmcMsg(rushListener, data)
        }
    }

    /**
     * The type parameter carries the listener's T into Msg; only Exception is caught, so an Error
     * thrown by a listener still propagates.
     */
    private fun <T> performDispatchDmcMsg(rushListener: DmcDiPushListener<T>, msg: JSONObject) {
        try {
            rushListener.onReceived(Msg(msg, rushListener))
        } catch (e: Exception) {
            PushLog.error(TAG, "Failed to parse dmc msg body. ${e.localizedMessage}")
        }
    }

    @Synchronized
    fun addListener(listener: DmcDiPushListener<*>) {
        for (targetId in listener.targetMsgTypes) {
            // For example, a listener whose targetMsgTypes are [3, 5] joins the sets for 3 and 5;
            // LinkedHashSet keeps them in insertion order and ignores repeated adds.
            val rushListeners = listeners.getOrPut(targetId) { LinkedHashSet<DmcDiPushListener<*>>() }
            rushListeners.add(listener)
        }
    }

    @Synchronized
    fun addListeners(handlers: Iterable<DmcDiPushListener<*>>) {
        for (listener in handlers) {
            addListener(listener)
        }
    }

    @Synchronized
    fun removeListener(listener: DmcDiPushListener<*>) {
        for (targetId in listener.targetMsgTypes) {
            listeners[targetId]?.remove(listener)
        }
    }

}

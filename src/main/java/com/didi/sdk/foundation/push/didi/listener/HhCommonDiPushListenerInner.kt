/*
 * Takes JSON hh-push payloads of the common message type and forwards the text of their
 * recommend_msg object to every listener whose targetMsgType equals recommend_type. onReceive
 * checks the payload, then dispatch picks the matching listeners under this instance's lock and
 * calls them after releasing it. Listener registration and removal share that same lock. Injected
 * listeners are added through TaskUtils.execute rather than in the constructor.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.PushLogger
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import com.didi.sdk.tools.utils.TaskUtils
import org.json.JSONObject

class HhCommonDiPushListenerInner : HhAbsNormalDiPushListener() {

    private val listeners = mutableSetOf<CommonDiPushListener>()

    init {
        TaskUtils.execute {
            InjectHelper.injectHhCommonDiPushListener(this)
        }
    }

    override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeCommonMsgReq.value

    override fun onReceive(data: JSONObject?) {
        if (data != null) {
            // optInt returns 0 when the key is missing or not numeric, so such payloads go to
            // listeners whose targetMsgType is 0.
            val msgType = data.optInt("recommend_type")
            // optJSONObject returns null when the value is absent or is not an object, for example
            // a plain string, and that case is only logged.
            val recommendMsg = data.optJSONObject("recommend_msg")?.toString()
            if (recommendMsg != null) {
                dispatch(msgType,recommendMsg)
            } else {
                PushLogger.error(TAG,"illegal common hh-push msg.(empty recommend_msg, which's recommend_type is $msgType)")
            }
        } else {
            PushLogger.error(TAG,"illegal common hh-push msg.(empty recommend_type)")
        }
    }

    private fun dispatch(msgType: Int, msgContent: String) {
        // filter copies matches into a new list under the lock, so add or remove during dispatch do
        // not affect this round.
        synchronized(this) {
            listeners.filter {
                it.targetMsgType == msgType
            }
        }.let {
            if (it.isNotEmpty()) {
                PushLogger.info(TAG,"common push msg: $msgType $msgContent")
                for (listener in it) {
                    // Throwable is caught so that a failure in one listener does not stop the
                    // others.
                    try {
                        listener.onReceived(msgContent)
                    } catch (e: Throwable) {
                        PushLogger.error(TAG, "Failed to handle common msg $msgType. ${e.localizedMessage}")
                    }
                }
            } else {
                PushLogger.error(TAG,"No listener was found for common msg: $msgType")
            }
        }
    }

    /**
     * Membership follows the listener's equals, so adding a duplicate has no effect.
     */
    @Synchronized
    fun addListener(listener: CommonDiPushListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: CommonDiPushListener) {
        listeners.remove(listener)
    }

    /**
     * The parameter shadows the field. forEach walks the argument, while addListener writes to the
     * field.
     */
    @Synchronized
    fun addListeners(listeners: Iterable<CommonDiPushListener>) {
        listeners.forEach {
            addListener(it)
        }
    }

    companion object {
        private const val  TAG = "HhCommonDiPushListenerInner"
    }
}

/*
 * Decodes a payment push into a PaidHomeMsg through its own parse method and forwards it to
 * MsgActions.handleMsg. Any exception thrown while parsing is logged and the push is dropped.
 */
package com.peltelin.driver.msg.push

import com.didi.sdk.business.api.Logger
import com.didi.sdk.foundation.push.didi.listener.HhPayDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.registry.annotation.ListenerRegistry
import com.peltelin.driver.msg.MsgActions
import com.peltelin.driver.msg.model.PaidHomeMsg
import org.json.JSONObject

@ListenerRegistry(value = DiPushListener::class)
class PayMsgDiPushListener : HhPayDiPushListener() {
    override fun onReceive(data: JSONObject?) {
        if (data == null) {
            return
        }

        var entity: PaidHomeMsg? = null
        try {
            entity = PaidHomeMsg.parse(data.toString())
        } catch (e: Exception) {
            Logger.getInstance().error("Failed to parse PaidBroadcastCardEntity.", e)
        }

        // The entity is still null here if parsing threw, so handleMsg only ever gets decoded
        // messages.
        if (entity != null) {
            MsgActions.handleMsg(entity)
        }
    }
}

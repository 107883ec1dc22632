/*
 * Decodes a registration-result push into a RegisterResultHomeMsg and forwards it to
 * MsgActions.handleMsg. Unlike the marketing listener, it attaches no driver id, and it catches
 * every exception type from parsing.
 */
package com.peltelin.driver.msg.push

import com.didi.sdk.business.api.Logger
import com.didi.sdk.foundation.push.didi.listener.HhRegisterResultDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.registry.annotation.ListenerRegistry
import com.peltelin.driver.msg.MsgActions
import com.peltelin.driver.msg.model.RegisterResultHomeMsg
import org.json.JSONObject

@ListenerRegistry(value = DiPushListener::class)
class RegisterResultDiPushListener : HhRegisterResultDiPushListener() {

    override fun onReceive(data: JSONObject?) {
        if (data == null) {
            return
        }

        var entity: RegisterResultHomeMsg? = null
        try {
            entity = RegisterResultHomeMsg.parse(data.toString())
        } catch (e: Exception) {
            Logger.getInstance().error("Failed to parse RegisterBroadcastCardEntity.", e)
        }

        // This skips handling when parsing threw or produced no entity, so the home-message sink
        // never receives null.
        if (entity != null) {
            MsgActions.handleMsg(entity)
        }
    }
}

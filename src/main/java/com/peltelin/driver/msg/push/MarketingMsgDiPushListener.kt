/*
 * Turns a marketing push payload into a HomeMsg stamped with the current driver's id and hands it
 * to MsgActions.handleMsg. onReceive turns the JSONObject back into text and parse decodes it with
 * Gson. Null input or malformed JSON ends the flow with nothing dispatched.
 */
package com.peltelin.driver.msg.push

import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.Logger
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.registry.annotation.ListenerRegistry
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.peltelin.driver.msg.MsgActions
import com.peltelin.driver.msg.db.HomeMsg
import org.json.JSONObject

@ListenerRegistry(value = DiPushListener::class)
class MarketingMsgDiPushListener : HhMarketingMsgDiPushListener() {

    override fun onReceive(data: JSONObject?) {
        if (data == null) {
            return
        }
        val json = data.toString() ?: return
        val msg = parse(json) ?: return
        MsgActions.handleMsg(msg)
    }

    fun parse(json: String?): HomeMsg? {
        var msg: HomeMsg? = null
        try {
            // Only JsonSyntaxException is caught here. A null or empty string makes Gson return
            // null rather than throw, so parse then returns null.
            msg = Gson().fromJson(json, HomeMsg::class.java)
        } catch (e: JsonSyntaxException) {
            Logger.getInstance().error("HomeMsg", "Failed to parse data. ", e)
        }
        // The uid is set only on a successfully parsed message, using the driver id current when
        // the push arrives.
        return msg?.also { it.mUid = DriverInfoService.getInstance().driverId }
    }
}

/*
 * Fixes the data type at kPushMessageTypeDriverNewOrderComingReq's value and makes onReceive
 * final. Subclasses implement only onPush, which receives the very JSONObject passed in, null
 * included. Neither override can be changed further down.
 */
package com.didi.sdk.foundation.push.didi.listener.order

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import org.json.JSONObject

/**
 * JSON pushes of "新单提醒" (data type kPushMessageTypeDriverNewOrderComingReq), the JSON twin of the Wire-typed
 * listener of the same type; subclasses get them in onPush.
 */
abstract class BaseNewOrderPushListener : HhAbsNormalDiPushListener() {

    final override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeDriverNewOrderComingReq.value

    final override fun onReceive(data: JSONObject?) = onPush(data)

    abstract fun onPush(message: JSONObject?)
}

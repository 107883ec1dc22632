/*
 * Pins getHhPushDataType to the value of kPushMessageTypeDriverOrderCancelledReq and seals
 * onReceive. A subclass writes only onPush, which gets the same JSONObject, null included,
 * untouched. Both final overrides stay fixed for every subclass.
 */
package com.didi.sdk.foundation.push.didi.listener.order

import com.didi.sdk.foundation.protobuf.PushMessageType
import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener
import org.json.JSONObject

/**
 * JSON pushes of "作废" (data type kPushMessageTypeDriverOrderCancelledReq), the JSON twin of the Wire-typed
 * listener of the same type; subclasses get them in onPush.
 */
abstract class BaseCancelledOrderPushListener : HhAbsNormalDiPushListener() {

    final override fun getHhPushDataType(): Int = PushMessageType.kPushMessageTypeDriverOrderCancelledReq.value

    final override fun onReceive(data: JSONObject?) = onPush(data)

    abstract fun onPush(message: JSONObject?)
}

/*
 * Subclasses supply a data type number and a handler for a JSON body that may be null.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import org.json.JSONObject

/**
 * A listener of the JSON data pushes of one data type.
 */
abstract class HhAbsNormalDiPushListener : DiPushListener {

    abstract fun getHhPushDataType(): Int

    abstract fun onReceive(data: JSONObject?)
}

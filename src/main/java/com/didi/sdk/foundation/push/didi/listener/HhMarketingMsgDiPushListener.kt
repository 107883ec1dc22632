/*
 * DiPushCenter.onData hands subclasses the JSON data pushes whose dataType equals DATA_TYPE. The
 * final override keeps subclasses from changing that type.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.foundation.push.didi.listener.base.HhAbsNormalDiPushListener

/**
 * JSON marketing message pushes.
 */
abstract class HhMarketingMsgDiPushListener : HhAbsNormalDiPushListener() {

    final override fun getHhPushDataType(): Int = DATA_TYPE

    companion object {
        const val DATA_TYPE = 0x0170
    }
}

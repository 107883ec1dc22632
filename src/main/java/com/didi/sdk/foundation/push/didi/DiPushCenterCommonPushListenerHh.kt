/*
 * Implementing () -> HhCommonDiPushListenerInner makes the object usable as a lazy initializer.
 * DiPushCenter's lazy calls it once and then reuses the result.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner

/**
 * Each invocation returns a fresh HhCommonDiPushListenerInner; the object itself holds no state
 * between calls.
 */
object DiPushCenterCommonPushListenerHh: () -> HhCommonDiPushListenerInner {
    private fun createListener(): HhCommonDiPushListenerInner {
        return HhCommonDiPushListenerInner()
    }

    override fun invoke(): HhCommonDiPushListenerInner {
        return createListener()
    }


}

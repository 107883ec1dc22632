/*
 * As a () -> HhDmcDiPushListenerInner the object can be passed to lazy, and DiPushCenter's
 * dmcPushListenerHh calls it once.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner

/**
 * Invoking this object always yields a new HhDmcDiPushListenerInner, never a shared one.
 */
internal object DiPushCenterDmcPushListenerHh: () -> HhDmcDiPushListenerInner {
    private fun createListener(): HhDmcDiPushListenerInner {
        return HhDmcDiPushListenerInner()
    }

    override fun invoke(): HhDmcDiPushListenerInner {
        return createListener()
    }
}

/*
 * The object is a function type that DiPushCenter hands to lazy, which calls it on first access to
 * dmcPushListener.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner

/**
 * Every call creates a new DmcDiPushListenerInner rather than caching a single instance.
 */
object DiPushCenterDmcPushListener: () -> DmcDiPushListenerInner {
    private fun createListener(): DmcDiPushListenerInner {
        return DmcDiPushListenerInner()
    }

    override fun invoke(): DmcDiPushListenerInner {
        return createListener()
    }
}

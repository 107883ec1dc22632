/*
 * The object is a () -> CommonDiPushListenerInner function, the form Kotlin's lazy accepts.
 * DiPushCenter passes it to lazy, so each DiPushCenter builds one instance.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner

/**
 * Each invocation builds a new CommonDiPushListenerInner, so callers never share one listener
 * instance.
 */
internal object DiPushCenterCommonPushListener: () -> CommonDiPushListenerInner {
    private fun createListener(): CommonDiPushListenerInner {
        return CommonDiPushListenerInner()
    }

    override fun invoke(): CommonDiPushListenerInner {
        return createListener()
    }
}

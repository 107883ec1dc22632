/*
 * Runs the same CommonDiPushListener service lookup as the non-Hh loader, but adds the listeners
 * found to an HhCommonDiPushListenerInner. invoke just calls loadListeners.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didichuxing.foundation.spi.ServiceLoader

internal class HhCommonDiPushListenerInnerLoadListeners(private val owner: HhCommonDiPushListenerInner) : Function0<Unit> {
    override fun invoke() {
        loadListeners()
    }

    fun loadListeners() {
        val didiPushListeners = ServiceLoader.load(CommonDiPushListener::class.java)
        owner.addListeners(didiPushListeners)
    }
}

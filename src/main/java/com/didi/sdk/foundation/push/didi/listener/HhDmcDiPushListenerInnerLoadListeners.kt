/*
 * Runs the same DmcDiPushListener service lookup as the non-Hh loader, but adds the listeners
 * found to an HhDmcDiPushListenerInner. invoke just calls loadListeners.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didichuxing.foundation.spi.ServiceLoader

internal class HhDmcDiPushListenerInnerLoadListeners(private val owner: HhDmcDiPushListenerInner) : Function0<Unit> {
    override fun invoke() {
        loadListeners()
    }

    fun loadListeners() {
        val didiPushListeners = ServiceLoader.load(DmcDiPushListener::class.java)
        owner.addListeners(didiPushListeners)
    }
}

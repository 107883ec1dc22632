/*
 * Wraps a lookup of DmcDiPushListener services as a no-argument function. Calling invoke or
 * loadListeners adds the listeners found to the owning DmcDiPushListenerInner.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.DmcDiPushListener
import com.didichuxing.foundation.spi.ServiceLoader

internal class DmcDiPushListenerInnerLoadListeners(private val owner: DmcDiPushListenerInner) : Function0<Unit> {
    override fun invoke() {
        loadListeners()
    }

    fun loadListeners() {
        val didiPushListeners = ServiceLoader.load(DmcDiPushListener::class.java)
        owner.addListeners(didiPushListeners)
    }
}

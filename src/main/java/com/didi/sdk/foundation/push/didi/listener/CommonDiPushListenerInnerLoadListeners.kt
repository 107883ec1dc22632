/*
 * Wraps a lookup of CommonDiPushListener services as a no-argument function. Calling invoke or
 * loadListeners adds the listeners found to the owning CommonDiPushListenerInner.
 */
package com.didi.sdk.foundation.push.didi.listener

import com.didi.sdk.business.api.push.CommonDiPushListener
import com.didichuxing.foundation.spi.ServiceLoader

internal class CommonDiPushListenerInnerLoadListeners(private val owner: CommonDiPushListenerInner) : Function0<Unit> {
    override fun invoke() {
        loadListeners()
    }

    fun loadListeners() {
        val didiPushListeners = ServiceLoader.load(CommonDiPushListener::class.java)
        owner.addListeners(didiPushListeners)
    }
}

/*
 * Each call builds a LoadListeners helper for the given fan-out and runs loadListeners on it right
 * away. The helper is not kept afterwards.
 */
package com.didi.sdk.foundation.push.didi.listener

/**
 * Gives the fan-outs the listeners listed in the registry.
 */
internal object InjectHelper {

    @JvmStatic
    fun injectDmcDiPushListener(owner: DmcDiPushListenerInner) {
        DmcDiPushListenerInnerLoadListeners(owner).loadListeners()
    }

    @JvmStatic
    fun injectHhCommonDiPushListener(owner: HhCommonDiPushListenerInner) {
        HhCommonDiPushListenerInnerLoadListeners(owner).loadListeners()
    }
}

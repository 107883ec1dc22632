/*
 * Service-provider contract for listeners that receive DmcMsg<T> messages and list every message
 * type they handle in an array.
 */
package com.didi.sdk.business.api.push

import com.didi.sdk.business.api.push.model.DmcMsg
import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface

/**
 * DMC监听器
 */
@ServiceProviderInterface
interface DmcDiPushListener<T> {
    @Throws(Throwable::class)
    fun onReceived(dmcMsg: DmcMsg<T>)
    val targetMsgTypes: IntArray
}

/*
 * Service-provider contract for listeners that handle raw string push messages of a single type.
 */
package com.didi.sdk.business.api.push

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface

/**
 * 公共监听器
 */
@ServiceProviderInterface
interface CommonDiPushListener {
    @Throws(Throwable::class)
    fun onReceived(msg: String?)
    val targetMsgType: Int
}

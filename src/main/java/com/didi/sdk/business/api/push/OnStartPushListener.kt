/*
 * Service-provider contract called when pushing starts, with a flag saying whether it is offline.
 */
package com.didi.sdk.business.api.push

import com.didichuxing.foundation.spi.annotation.ServiceProviderInterface

@ServiceProviderInterface
interface OnStartPushListener {
    /**
     * 开始推送的回调
     *
     * @param isOffline 是否离线
     */
    fun onStartPush(isOffline: Boolean)
}

/*
 * Built from BroadcastUtil.appContext. LocalBroadcastManager.getInstance keeps one manager per
 * process, so every call returns the same object.
 */
package com.didi.sdk.foundation.tools

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Looked up on each call rather than cached, always with the app context.
 */
object BroadcastUtilLocal : () -> LocalBroadcastManager {

    fun getLocalBroadcastManager(): LocalBroadcastManager =
        LocalBroadcastManager.getInstance(BroadcastUtil.appContext)

    override fun invoke(): LocalBroadcastManager = getLocalBroadcastManager()

}

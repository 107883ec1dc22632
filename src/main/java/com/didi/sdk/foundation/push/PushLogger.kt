/*
 * Every push log line goes to the app's Logger, fetched at each call. The top-level info and error
 * only forward to the nested PushLog, so both routes write the same way. The message-gate address
 * is read from NetworkConfigService on every call and is not cached, so a config change shows up
 * in the next receipt URL. @JvmStatic lets Java callers skip INSTANCE.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.NetworkConfigService

/**
 * The push module's log (also reached as PushLogger.PushLog), the message gate's address and the
 * switch of the link-online broadcast.
 */
object PushLogger {

    /**
     * On by default; while off, the link coming online is not broadcast.
     */
    @Volatile
    private var onlineBroadcastEnabled = true

    @JvmStatic
    fun info(tag: String, msg: String) = PushLog.info(tag, msg)

    @JvmStatic
    fun error(tag: String, msg: String) = PushLog.error(tag, msg)

    /**
     * The message gate, where push receipts go.
     */
    @JvmStatic
    fun getServerUrl(): String = NetworkConfigService.getInstance().msgGateDomain

    @JvmStatic
    fun isOnlineBroadcastEnabled(): Boolean = onlineBroadcastEnabled

    @JvmStatic
    fun setOnlineBroadcastEnabled(enabled: Boolean) {
        onlineBroadcastEnabled = enabled
    }

    /**
     * Both log routes end in Logger.getInstance(), resolved anew on every call.
     */
    object PushLog {
        @JvmStatic
        fun info(tag: String, msg: String) = Logger.getInstance().info(tag, msg)

        @JvmStatic
        fun error(tag: String, msg: String) = Logger.getInstance().error(tag, msg)
    }
}

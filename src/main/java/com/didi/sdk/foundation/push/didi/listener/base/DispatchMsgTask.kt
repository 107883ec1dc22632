/*
 * Binds one listener to one message as a no-argument function, so running it later hands that
 * message to the listener's dispatchMsg.
 */
package com.didi.sdk.foundation.push.didi.listener.base

import com.didi.sdk.foundation.push.PushLogger

/**
 * 分发消息任务
 * @property listener AbsDiPushListener
 * @property msg Any
 */
internal class DispatchMsgTask(private val listener: AbsDiPushListener, private val msg: Any) : () -> Unit {

    /**
     * Running the task as a function goes through dispatch, so both entry points share the same
     * error handling.
     */
    override fun invoke() {
        dispatch()
    }

    /**
     * 消息分发，异常时仅记录日志
     */
    fun dispatch() {
        try {
            listener.dispatchMsg(msg)
        } catch (e: Exception) {
            // Only Exception is caught; it is logged and not rethrown, so whoever runs the task
            // keeps going.
            PushLogger.PushLog.error("AbsDiPushListener -> ", "Exception is handling push. " + e.localizedMessage)
        }
    }
}

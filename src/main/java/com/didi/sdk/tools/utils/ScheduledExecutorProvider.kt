/*
 * Builds a new scheduled pool on each invoke(), with maxThreads() core threads.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * 计时器提供者
 *
 */
internal object ScheduledExecutorProvider : () -> ScheduledThreadPoolExecutor {

    override fun invoke(): ScheduledThreadPoolExecutor {
        return createScheduledExecutor()
    }

    private fun createScheduledExecutor(): ScheduledThreadPoolExecutor {
        // The delay queue is unbounded, so the pool stays at its core size and rejections mostly
        // come after shutdown.
        return ScheduledThreadPoolExecutor(
            ExecutorConfig.maxThreads(),
            ScheduledThreadFactory,
            ScheduledRejectedHandler
        )
    }
}

/*
 * Builds a new general-purpose thread pool on each invoke(), sized from ExecutorConfig.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 线程池提供者
 *
 */
internal object ExecutorProvider : () -> ThreadPoolExecutor {

    override fun invoke(): ThreadPoolExecutor {
        return createExecutor()
    }

    private fun createExecutor(): ThreadPoolExecutor {
        // The constructor throws IllegalArgumentException if maxThreads() is below this core size.
        val corePoolSize = 1 + ExecutorConfig.cpuCount()
        val maximumPoolSize = ExecutorConfig.maxThreads()
        val keepAliveTime = 1L
        val unit = TimeUnit.SECONDS
        // Threads beyond the core count start only once this queue is full. With 4 CPUs, task 6
        // onward queues, task 134 adds a thread, and rejection follows at the maximum.
        val workQueue = LinkedBlockingQueue<Runnable>(128)
        val threadFactory = ExecutorThreadFactory
        val rejectedExecutionHandler = ExecutorRejectedHandler

        return ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            unit,
            workQueue,
            threadFactory,
            rejectedExecutionHandler
        )
    }
}

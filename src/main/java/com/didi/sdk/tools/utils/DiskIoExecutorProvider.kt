/*
 * Builds a fresh single-thread executor for disk IO on each invoke(), so callers that want one
 * shared executor must keep the result.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 磁盘IO提供者
 */
internal object DiskIoExecutorProvider : () -> ThreadPoolExecutor {
    override fun invoke(): ThreadPoolExecutor {
        return createDiskIoExecutor()
    }

    private fun createDiskIoExecutor(): ThreadPoolExecutor {
        val corePoolSize = 1
        val maximumPoolSize = 1
        val keepAliveTime = 0L
        val unit = TimeUnit.MILLISECONDS
        // With one thread, at most 1024 tasks can wait; any further submission goes to
        // DiskIoRejectedHandler.
        val workQueue = LinkedBlockingQueue<Runnable>(1024)
        val threadFactory = DiskIoThreadFactory
        val rejectedExecutionHandler = DiskIoRejectedHandler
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

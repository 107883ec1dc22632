/*
 * Thread factories and rejection handlers for the app's pools. Each pool gets its own named
 * factory, so its threads read kf-executor-1, kf-disk-io-2 and so on. The rejection handlers
 * either run a rejected task inline on the submitting thread or log it and drop it.
 */
package com.didi.sdk.tools.utils

import android.util.Log
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names the threads of one provider "<prefix>-<n>" so they can be told apart in a dump.
 */
internal open class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    /**
     * Atomic because a pool may create several threads at once; incrementAndGet runs before the
     * name is built, so numbering starts at 1.
     */
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread = Thread(r, "$prefix-${count.incrementAndGet()}")
}

internal object ExecutorThreadFactory : NamedThreadFactory("kf-executor")

internal object DiskIoThreadFactory : NamedThreadFactory("kf-disk-io")

internal object ScheduledThreadFactory : NamedThreadFactory("kf-scheduled")

internal object SequenceThreadFactory : NamedThreadFactory("kf-sequence")

/**
 * A full queue runs the task on the submitting thread instead of dropping it; a shut-down pool
 * drops it.
 */
internal open class CallerRunsRejectedHandler(private val name: String) : RejectedExecutionHandler {
    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        // Checked first, so a task handed to a pool after shutdown is dropped instead of running
        // on the caller.
        if (executor.isShutdown) {
            Log.w("ThreadUtils", "$name is shut down, task dropped: $r")
        } else {
            Log.w("ThreadUtils", "$name is full, running on ${Thread.currentThread().name}")
            // Runs synchronously on the submitting thread, so that caller's execute() returns only
            // after the task finishes.
            r.run()
        }
    }
}

internal object ExecutorRejectedHandler : CallerRunsRejectedHandler("executor")

internal object DiskIoRejectedHandler : CallerRunsRejectedHandler("disk io executor")

/**
 * The scheduled pool's queue is unbounded, so it only rejects once shut down.
 */
internal object ScheduledRejectedHandler : RejectedExecutionHandler {
    override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        // Every rejection here is logged and the task dropped; nothing runs on the caller.
        Log.w("ThreadUtils", "scheduled executor is shut down, task dropped: $r")
    }
}

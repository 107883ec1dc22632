/*
 * Routes a Runnable to a chosen thread. All main-thread calls go through UiThreadHandler, and
 * background calls go to one of four executors held in lazy properties. Kotlin's default lazy is
 * synchronized, so concurrent first calls still build each executor only once.
 */
package com.didi.sdk.tools.utils

import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor

/**
 * Where work runs: the main thread (through [UiThreadHandler]), the general pool, the disk pool,
 * one ordered background thread, and the scheduler. Each pool is built on first use.
 */
object ThreadUtils {

    private val executor: ThreadPoolExecutor by lazy { ExecutorProvider() }

    private val diskIoExecutor: ThreadPoolExecutor by lazy { DiskIoExecutorProvider() }

    private val sequenceExecutor: ExecutorService by lazy { SequenceExecutorProvider() }

    private val scheduledExecutor: ScheduledThreadPoolExecutor by lazy { ScheduledExecutorProvider() }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    @JvmStatic
    fun runOnUiThread(r: Runnable) {
        // Compares loopers rather than threads; a thread without a looper gets null here, so its
        // task is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Running inline means r has finished before this method returns, ahead of anything
            // already queued on the main thread.
            r.run()
        } else {
            UiThreadHandler.post(r)
        }
    }

    /**
     * Returns false for a null task, else what Handler.post reports.
     */
    @JvmStatic
    fun post(r: Runnable?): Boolean = UiThreadHandler.post(r)

    @JvmStatic
    fun postDelayed(r: Runnable?, delayMillis: Long): Boolean = UiThreadHandler.postDelayed(r, delayMillis)

    @JvmStatic
    fun removeCallbacks(r: Runnable?) = UiThreadHandler.removeCallbacks(r)

    /**
     * General pool, for network and short jobs.
     */
    @JvmStatic
    fun execute(r: Runnable) = executor.execute(r)

    /**
     * One background thread: tasks run one at a time in the order given, so a write and a later
     * clear of the same data cannot overtake each other.
     */
    @JvmStatic
    fun runInBackground(r: Runnable) = sequenceExecutor.execute(r)

    /**
     * Disk reads and writes, one at a time.
     */
    @JvmStatic
    fun runOnIo(r: Runnable) = diskIoExecutor.execute(r)

    /**
     * Jobs handed to the scheduled pool.
     */
    object Scheduler {
        // Uses execute rather than schedule, so the job runs without delay as soon as a
        // scheduled-pool thread is free.
        @JvmStatic
        fun schedule(r: Runnable) = scheduledExecutor.execute(r)
    }
}

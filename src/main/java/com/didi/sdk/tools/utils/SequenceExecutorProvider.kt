/*
 * Returns a new single-thread executor on each invoke(); tasks run one at a time, in submission
 * order, from an unbounded queue.
 */
package com.didi.sdk.tools.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 有序执行线程执行者提供者
 *
 */
internal object SequenceExecutorProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return createSequenceExecutor()
    }

    private fun createSequenceExecutor(): ExecutorService {
        return Executors.newSingleThreadExecutor(SequenceThreadFactory)
    }
}

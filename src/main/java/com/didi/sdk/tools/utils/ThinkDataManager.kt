/*
 * Wraps a Kotlin lambda in a Runnable and queues it on ThreadUtils' single sequence thread.
 */
package com.didi.sdk.tools.utils

/**
 * Runs the statistics and tracking work (ad tracks, reports) off the main thread, one task after
 * another.
 */
object ThinkDataManager {

    @JvmStatic
    fun execute(task: () -> Unit) {
        ThreadUtils.runInBackground(Runnable { task() })
    }
}

/*
 * Thin wrappers, callable from Java, over ThreadUtils' general pool and the shared main-thread
 * handler.
 */
package com.didi.sdk.tools.utils

/**
 * Fire-and-forget tasks: [execute] hands one to the background pool; [cancel] takes back a task
 * posted for later on the main thread (ThreadUtils.postDelayed) before it runs.
 */
object TaskUtils {

    @JvmStatic
    fun execute(r: Runnable) = ThreadUtils.execute(r)

    @JvmStatic
    fun cancel(r: Runnable?) {
        // A null task is passed through and ignored there; removal matches the same Runnable
        // instance, not an equal one.
        UiThreadHandler.removeCallbacks(r)
    }
}

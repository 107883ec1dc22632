/*
 * Null-tolerant front for a single Handler that is built lazily on first use.
 */
package com.didi.sdk.tools.utils

import android.os.Handler

/**
 * The one main-thread handler: every main-thread post, delayed post and removal goes through it,
 * so a task posted by one caller can be removed by another.
 */
object UiThreadHandler {

    private val handler: Handler by lazy { MainThreadHandlerProvider() }

    /**
     * The && short-circuits, so a null task returns false without touching the handler.
     */
    @JvmStatic
    fun post(r: Runnable?): Boolean = r != null && handler.post(r)

    @JvmStatic
    fun postDelayed(r: Runnable?, delayMillis: Long): Boolean = r != null && handler.postDelayed(r, delayMillis)

    @JvmStatic
    fun removeCallbacks(r: Runnable?) {
        // Removal matches the posted instance, so only the exact Runnable object given to post or
        // postDelayed is taken back.
        if (r != null) handler.removeCallbacks(r)
    }
}

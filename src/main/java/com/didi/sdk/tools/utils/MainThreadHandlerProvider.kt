/*
 * Returns a new Handler bound to the main Looper on each invoke(), so posted work runs on the main
 * thread.
 */
package com.didi.sdk.tools.utils

import android.os.Handler
import android.os.Looper

/**
 * 主线程Handler提供者
 *
 */
internal object MainThreadHandlerProvider : () -> Handler {
    override fun invoke(): Handler {
        return createMainThreadHandler()
    }

    private fun createMainThreadHandler(): Handler {
        return Handler(Looper.getMainLooper())
    }

}

package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.Logger

/**
 * Usable as a () -> Logger; every call re-fetches the logger instance.
 */
internal object LoggerProvider : () -> Logger {
    override fun invoke(): Logger {
        return getLogger()
    }

    fun getLogger(): Logger = Logger.getInstance()
}

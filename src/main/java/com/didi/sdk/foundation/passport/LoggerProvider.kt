package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.LogService

/**
 * Usable as a () -> LogService; every call re-fetches the logger instance.
 */
internal object LoggerProvider : () -> LogService {
    override fun invoke(): LogService {
        return getLogger()
    }

    fun getLogger(): LogService = LogService.getInstance()
}

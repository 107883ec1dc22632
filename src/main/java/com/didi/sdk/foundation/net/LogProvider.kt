package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.LogService

internal object LogProvider : () -> LogService? {

    override fun invoke(): LogService? = logService

    /**
     * Re-fetched per call with no caching, so callers must handle null.
     */
    private val logService: LogService?
        get() = LogService.getInstance()

}

/*
 * Supplies the Logger, or null, by calling getInstance on each invoke.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.Logger

internal object LogProvider : () -> Logger? {

    override fun invoke(): Logger? = logService

    private val logService: Logger?
        get() = Logger.getInstance()

}

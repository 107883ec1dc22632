/*
 * Supplies the log directory path from LogConfig as a ValueProvider, read again on every get call.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.logging.util.ValueProvider

internal class PathSupplier<T>(private val config: LogConfig) : ValueProvider {
    override fun get(): String? = getDirPath()

    fun getDirPath(): String? = config.dirPath
}

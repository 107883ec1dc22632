/*
 * Supplies the log file name from LogConfig as a ValueProvider, read again on every get call.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.logging.util.ValueProvider

internal class FileNameSupplier<T>(private val config: LogConfig) : ValueProvider {
    override fun get(): String? = getFileName()

    fun getFileName(): String? = config.fileName
}

/*
 * A deferred log write that holds every argument of SlaveLogger.log2sd, run later on SlaveLogger's
 * background thread.
 */
package com.didi.sdk.foundation.logger

/**
 * Takes an already built message and passes it to log2sd unchanged.
 */
internal class Log2sdTask(private val slaveLogger: SlaveLogger, private val filename: String, private val tag: String, private val concatMsg: String, private val logLevel: Int) : () -> Unit {
    override fun invoke() = slaveLogger.log2sd(filename, tag, concatMsg, logLevel)
}

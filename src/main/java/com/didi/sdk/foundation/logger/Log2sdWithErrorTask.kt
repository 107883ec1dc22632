/*
 * A deferred log write for a message and an optional throwable; SlaveLogger.buildMessage joins
 * them into one text just before log2sd writes it.
 */
package com.didi.sdk.foundation.logger

/**
 * Message is built from msg and e only when invoked, so formatting runs where this callable
 * executes.
 */
internal class Log2sdWithErrorTask(private val slaveLogger: SlaveLogger, private val filename: String, private val tag: String, private val msg: String?, private val e: Throwable?, private val logLevel: Int) : () -> Unit {
    override fun invoke() = slaveLogger.log2sd(filename, tag, slaveLogger.buildMessage(msg, e), logLevel)
}

/*
 * The log entry points resolve the default file and tag on the caller's thread, wrap the rest in a
 * task and queue it. On the background thread, log2sd takes the logger for the file from a map
 * under its lock, creating one on first use. It refreshes that logger's directory and writes at
 * the level mapped from the android.util.Log constant.
 */
package com.didi.sdk.foundation.logger

import android.util.Log
import com.didi.sdk.logging.Logger
import com.didi.sdk.logging.LoggerFactory
import com.didi.sdk.tools.utils.ThreadUtils

/**
 * Writes log lines to files in the log directory (SpiDepsApi.getLogDir()), through one
 * logging-SDK logger per file. The writes run as Log2sd tasks on ThreadUtils' ordered background
 * thread, so lines reach a file in the order they were logged.
 */
class SlaveLogger {

    /**
     * Keyed by file name. Each entry keeps the LogConfig that its suppliers read, so log2sd can
     * change the directory later; entries are created on the first write to a file and never
     * removed.
     */
    private val loggers = HashMap<String, Pair<LogConfig, Logger>>()

    /**
     * Logs [msg], followed by the stack trace of [e] when there is one, at [logLevel]
     * (android.util.Log.DEBUG … ERROR). A null file or tag takes the default.
     */
    fun log(file: String?, tag: String?, msg: String?, e: Throwable?, logLevel: Int) {
        // Only the defaults are applied here; the stack trace is turned into text later, when the
        // task runs.
        val task = Log2sdWithErrorTask(this, file ?: DEFAULT_LOG_FILE, tag ?: DEFAULT_LOG_TAG, msg, e, logLevel)
        ThreadUtils.runInBackground { task() }
    }

    /**
     * Logs a message already built, e.g. several parts joined by the caller.
     */
    fun log(file: String?, tag: String?, concatMsg: String, logLevel: Int) {
        val task = Log2sdTask(this, file ?: DEFAULT_LOG_FILE, tag ?: DEFAULT_LOG_TAG, concatMsg, logLevel)
        ThreadUtils.runInBackground { task() }
    }

    /**
     * Example: null msg and null e give ""; msg "x" with an exception gives "x", a newline, then
     * the full stack trace.
     */
    fun buildMessage(msg: String?, e: Throwable?): String =
        if (e == null) msg.orEmpty() else "${msg.orEmpty()}\n${e.stackTraceToString()}"

    /**
     * Appends "<level>/<tag>: <msg>" to [file] in the log directory, read anew for each line
     * (no directory yet: logcat only).
     */
    fun log2sd(file: String, tag: String, msg: String, logLevel: Int) {
        // log2sd is public, so the lock guards the map against calls from threads other than the
        // background one.
        val logger = synchronized(loggers) {
            val entry = loggers.getOrPut(file) {
                val config = LogConfig(null, file)
                config to LoggerFactory.getLogger(file, PathSupplier<Any>(config), FileNameSupplier<Any>(config))
            }
            entry.first.dirPath = SpiDepsApi.getLogDir()?.absolutePath
            entry.second
        }
        // VERBOSE shares the debug call; ERROR, ASSERT and any other number all go to error.
        when (logLevel) {
            Log.VERBOSE, Log.DEBUG -> logger.debug(tag, msg)
            Log.INFO -> logger.info(tag, msg)
            Log.WARN -> logger.warn(tag, msg)
            else -> logger.error(tag, msg)
        }
    }
}

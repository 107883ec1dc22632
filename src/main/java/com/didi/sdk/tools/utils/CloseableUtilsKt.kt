package com.didi.sdk.tools.utils

import java.io.Closeable

/**
 * Close stream and ignore the exception.
 */
fun Closeable?.closeQuietly(): Closeable? {
    try {
        // A null receiver is skipped, and any Throwable from close is swallowed, including errors.
        this?.close()
    } catch (ignored: Throwable) {
    }
    // Returns the receiver, null included, so the call can sit inside an expression.
    return this
}

/*
 * Integer division drops the milliseconds, so 12999 ms gives 12 s; now() just delegates to
 * currentTimeInSecond.
 */
package com.didi.sdk.business.orderselector.time

/** The selector's clock: server times (close alert, time fence) are in seconds. */
object Clock {
    @JvmStatic
    fun now(): Long = currentTimeInSecond()

    @JvmStatic
    fun currentTimeInSecond(): Long = System.currentTimeMillis() / 1000L
}

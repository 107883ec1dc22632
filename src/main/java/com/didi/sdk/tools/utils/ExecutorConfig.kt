/*
 * Thread counts come from the number of cores Runtime reports: 4 cores give maxThreads 9.
 */
package com.didi.sdk.tools.utils

/**
 * Pool sizes shared by the executor providers.
 */
internal object ExecutorConfig {

    fun cpuCount(): Int = Runtime.getRuntime().availableProcessors()

    /**
     * Upper bound of the general pool and core size of the scheduled pool: twice the cores plus one.
     */
    fun maxThreads(): Int = cpuCount() * 2 + 1
}

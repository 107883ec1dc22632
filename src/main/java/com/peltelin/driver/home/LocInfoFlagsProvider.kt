/*
 * Exposes the handler's flags as a no-argument Int function; invoke and getLocInfoFlags return the
 * same value.
 */
package com.peltelin.driver.home

internal class LocInfoFlagsProvider(private val handler: HomeRepository.RequestHandler) : Function0<Int> {
    override fun invoke(): Int {
        return getLocInfoFlags()
    }

    public fun getLocInfoFlags(): Int {
        return HomeRepository.RequestHandler.getFlags(handler)
    }
}

/*
 * Exposes the handler's flags as a no-argument Int function; invoke and getHotMapInfoFlags return
 * the same value.
 */
package com.peltelin.driver.home

internal class HotMapInfoFlagsProvider(private val handler: HomeRepository.RequestHandler) : Function0<Int> {
    override fun invoke(): Int {
        return getHotMapInfoFlags()
    }

    public fun getHotMapInfoFlags(): Int {
        return HomeRepository.RequestHandler.getFlags(handler)
    }
}

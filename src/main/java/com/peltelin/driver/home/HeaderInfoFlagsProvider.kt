/*
 * Exposes the handler's flags as a no-argument Int function; invoke and getHeaderInfoFlags return
 * the same value.
 */
package com.peltelin.driver.home

internal class HeaderInfoFlagsProvider(private val handler: HomeRepository.RequestHandler) : Function0<Int> {
    override fun invoke(): Int {
        return getHeaderInfoFlags()
    }

    public fun getHeaderInfoFlags(): Int {
        return HomeRepository.RequestHandler.getFlags(handler)
    }
}

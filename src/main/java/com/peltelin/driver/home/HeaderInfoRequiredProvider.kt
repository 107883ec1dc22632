/*
 * Exposes handler.isRequired() as a no-argument Boolean function; invoke delegates to
 * isHeaderInfoRequired, reading it per call.
 */
package com.peltelin.driver.home

internal class HeaderInfoRequiredProvider(private val handler: HomeRepository.RequestHandler) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return isHeaderInfoRequired()
    }

    public fun isHeaderInfoRequired(): Boolean {
        return handler.isRequired()
    }
}

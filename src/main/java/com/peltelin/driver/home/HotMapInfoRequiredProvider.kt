/*
 * Exposes handler.isRequired() as a no-argument Boolean function; invoke delegates to
 * isHotMapInfoRequired, reading it per call.
 */
package com.peltelin.driver.home

internal class HotMapInfoRequiredProvider(private val handler: HomeRepository.RequestHandler) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return isHotMapInfoRequired()
    }

    public fun isHotMapInfoRequired(): Boolean {
        return handler.isRequired()
    }
}

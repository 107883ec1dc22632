/*
 * Exposes handler.isRequired() as a no-argument Boolean function; invoke delegates to
 * isLocInfoRequired on each call.
 */
package com.peltelin.driver.home

internal class LocInfoRequiredProvider(private val handler: HomeRepository.RequestHandler) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return isLocInfoRequired()
    }

    public fun isLocInfoRequired(): Boolean {
        return handler.isRequired()
    }
}

/*
 * Exposes handler.isRequired() as a no-argument Boolean function; invoke delegates to
 * isRewardInfoRequired, reading it per call.
 */
package com.peltelin.driver.home

internal class RewardInfoRequiredProvider(private val handler: HomeRepository.RequestHandler) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return isRewardInfoRequired()
    }

    public fun isRewardInfoRequired(): Boolean {
        return handler.isRequired()
    }
}

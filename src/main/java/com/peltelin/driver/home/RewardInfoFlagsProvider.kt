/*
 * Exposes the handler's flags as a no-argument Int function; invoke and getRewardInfoFlags return
 * the same value.
 */
package com.peltelin.driver.home

internal class RewardInfoFlagsProvider(private val handler: HomeRepository.RequestHandler) : Function0<Int> {
    override fun invoke(): Int {
        return getRewardInfoFlags()
    }

    public fun getRewardInfoFlags(): Int {
        return HomeRepository.RequestHandler.getFlags(handler)
    }
}

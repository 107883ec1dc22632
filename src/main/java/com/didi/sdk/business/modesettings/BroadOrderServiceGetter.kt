/*
 * Wraps BroadOrderService.getInstance() in a function object, so callers can pass
 * BroadOrderServiceGetter wherever a () -> BroadOrderService is expected; nothing is stored
 * between calls.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.business.api.broadorder.BroadOrderService

object BroadOrderServiceGetter : () -> BroadOrderService {
    override fun invoke(): BroadOrderService {
        return getBroadOrderService()
    }

    fun getBroadOrderService(): BroadOrderService {
        return BroadOrderService.getInstance()
    }
}

/*
 * Cancels the handler's outstanding home requests at most once, using its cancelled flag as a
 * guard.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.NetClient

internal class CancelRequestsAction(private val handler: HomeRepository.RequestHandler) : Function0<Unit> {
    override fun invoke() {
        cancelRequests()
    }

    public fun cancelRequests() {
        // Setting the flag before cancelling makes later calls return at once without touching
        // NetClient.
        if (!HomeRepository.RequestHandler.cancelledFlag(handler).get()) {
            HomeRepository.RequestHandler.cancelledFlag(handler).set(true)

            // cancelRequest gets null first, then each of the four held requests is cancelled
            // through NetClient.
            HomeRepository.RequestHandler.cancelRequest(handler, null)
            NetClient.getInstance().cancel(HomeRepository.RequestHandler.getHeaderInfoRequest(handler)
            )
            NetClient.getInstance().cancel(HomeRepository.RequestHandler.getHotMapInfoRequest(handler)
            )
            NetClient.getInstance().cancel(HomeRepository.RequestHandler.getLocInfoRequest(handler)
            )
            NetClient.getInstance().cancel(HomeRepository.RequestHandler.getRewardInfoRequest(handler)
            )
        }
    }
}

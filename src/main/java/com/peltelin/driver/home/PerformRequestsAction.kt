/*
 * Starts every home request whose flag is set on the shared handler and counts the started ones.
 * The handler's pending counter is zeroed first, then header, location listener, hot map and
 * reward requests are checked in that order, and requestLocInfo runs last. A request getter that
 * returns null clears that request's flags instead of counting it.
 */
package com.peltelin.driver.home

import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.business.api.LocationService

internal class PerformRequestsAction(internal val handler: HomeRepository.RequestHandler) : Function0<Unit> {
    override fun invoke() {
        performRequests()
    }

    public fun performRequests() {
        val handler = this.handler
        // Each request that is started bumps the pending counter; a missing request clears its flags
        HomeRepository.RequestHandler.pendingCounter(handler).set(0)
        // Header info runs if flag 2 or flag 4 is set; a null request clears both flags.
        if (HomeRepository.RequestHandler.hasFlag(handler, 2) || HomeRepository.RequestHandler.hasFlag(handler, 4)) {
            var requestHeaderInfo = HomeRepository.RequestHandler.getHeaderInfo(handler)
            HomeRepository.RequestHandler.setHeaderInfo(handler, if (requestHeaderInfo != null) {
                // Example: header, hot map and reward requests all non-null leave the counter at
                // 3; neither the location listener nor requestLocInfo adds to it here.
                HomeRepository.RequestHandler.pendingCounter(handler).incrementAndGet()
                requestHeaderInfo
            } else {
                HomeRepository.RequestHandler.clearFlag(handler, 2)
                HomeRepository.RequestHandler.clearFlag(handler, 4)
                Unit
            })
        }
        if (HomeRepository.RequestHandler.hasFlag(handler, 8)) {
            // The callback keeps a reference to this action, whose internal handler property gives
            // it access to the shared handler.
            LocationService.getInstance().addLocationListener(LocationCallback(this) as LocationServiceProvider.LocationListener)
        }
        if (HomeRepository.RequestHandler.hasFlag(handler, 32)) {
            // Hot map and reward below follow the header pattern, each with its own single flag,
            // 32 and 512.
            var locationFlagsMock = HomeRepository.RequestHandler.getHotMapInfo(handler)
            HomeRepository.RequestHandler.setHotMapInfo(handler, if (locationFlagsMock != null) {
                HomeRepository.RequestHandler.pendingCounter(handler).incrementAndGet()
                if (locationFlagsMock == null) {
                    HomeRepository.RequestHandler.clearFlag(handler, 32)
                    Unit
                } else {
                    locationFlagsMock
                }
            } else {
                HomeRepository.RequestHandler.clearFlag(handler, 32)
                Unit
            })
        }
        if (HomeRepository.RequestHandler.hasFlag(handler, 512)) {
            var requestRewardInfo = HomeRepository.RequestHandler.getRewardInfo(handler)
            HomeRepository.RequestHandler.setRewardInfo(handler, if (requestRewardInfo != null) {
                HomeRepository.RequestHandler.pendingCounter(handler).incrementAndGet()
                if (requestRewardInfo == null) {
                    HomeRepository.RequestHandler.clearFlag(handler, 512)
                    Unit
                } else {
                    requestRewardInfo
                }
            } else {
                HomeRepository.RequestHandler.clearFlag(handler, 512)
                Unit
            })
        }
        // Flag 64 is tested last and handed wholly to requestLocInfo.
        if (HomeRepository.RequestHandler.hasFlag(handler, 64)) {
            HomeRepository.RequestHandler.requestLocInfo(handler)
        }
    }
}

/*
 * Applies a server online-status response to the shared CarStatusManager singleton. If the
 * response sets needOffline to 1, the status is updated directly. Otherwise the online flag is
 * set, then a tracking event and a local broadcast report whether the manager is in the start-off
 * state.
 */
package com.didi.sdk.business.carstatus

import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.foundation.tools.BroadcastUtil

class CarStateFlavor {
    companion object{
        @JvmStatic
        fun handleGetOnlineResponse(resp: OnlineStateServiceProvider.GetOnlineStatusResponse?):Any?{
            // A null response, a nonzero errno or null data makes the function return null without
            // touching the manager.
            val r = resp?.takeIf { it.errno == 0 }
            return r?.data?.let {
                val manager = CarStatusManager.getInstance()
                when(it.needOffline){
                    1 -> {
                        manager.updateStatus(false, 3, 99, true, false, false)
                    }
                    else ->{
                        manager.setOnline(it.isOnline == 1)
                        // isStartOff is read after setOnline, so both the event type and the
                        // broadcast action reflect the state after that call.
                        val omegaType = when(manager.isStartOff){
                            true -> 9999
                            else -> 10000
                        }
                        OmegaTracker.getInstance().trackEvent(omegaType.toString())
                        val action = when(manager.isStartOff){
                            true -> "action_start_off_success"
                            else -> "action_car_status_off"
                        }
                        BroadcastUtil.sendLocalBroadcast(action, { intent -> intent.putExtra("xintai", it.toString()) })
                    }
                }
            }
        }
    }

}

/*
 * Handles an expired ticket by logging, showing the ticket-expired toast and then logging out
 * through LoginFacade.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.NetHelper
import com.didi.sdk.foundation.net.R
import com.didi.sdk.foundation.passport.sdk.login.LoginFacade

internal object LogoutOnTicketExpired : () -> Unit {
    /**
     * Takes no input and keeps no state, so each run repeats the log, the toast and the logout.
     */
    override fun invoke() = logoutOnTicketExpired()
    private fun logoutOnTicketExpired() {
        NetHelper.log("CommonRequestCallback -> logout. (KickOff-invalid ticket)")
        // NetHelper.context must already be set when this runs.
        NetHelper.showToast(NetHelper.context.getString(R.string.driver_sdk_ticket_expired))
        LoginFacade.logout()
    }
}

package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.NetHelper
import com.didi.sdk.foundation.net.R

internal object LogoutOnTicketExpired : () -> Unit {
    override fun invoke() = logoutOnTicketExpired()
    private fun logoutOnTicketExpired() {
        NetHelper.log("CommonRequestCallback -> logout. (KickOff-invalid ticket)")
        // Only logs and shows a toast; NetHelper.context must already be set when this runs.
        NetHelper.showToast(NetHelper.context.getString(R.string.driver_sdk_ticket_expired))
    }
}

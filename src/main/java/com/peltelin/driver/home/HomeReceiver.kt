/*
 * Passes home-related broadcasts to the view model. The order, day-info and payment actions each
 * call refreshData on it. A payment broadcast can also play a sound, but only when it carries an
 * order id and its status extra equals 1.
 */
package com.peltelin.driver.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.VoicePlayer
import com.didi.sdk.business.broadorder.BroadOrderConstants
import com.peltelin.driver.R
import com.didi.sdk.tools.utils.StringUtils

/**
 * Refreshes the home data on order, day info and payment broadcasts and plays the
 * payment sound once a payment succeeded.
 */
class HomeReceiver(private val viewModel: HomeViewModel) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Intents without an action are dropped here, and any action not listed below matches no
        // branch and has no effect.
        val action = intent.action ?: return
        when (action) {
            BroadOrderConstants.ACTION_BROAD_ORDER -> viewModel.refreshData()
            "action.get.dayinfo" -> viewModel.refreshData()
            "ACTION_GET_PAYMENT" -> {
                // The refresh runs before the order id check, so a payment broadcast without an
                // order id still refreshes the data.
                viewModel.refreshData()
                val orderId = intent.getStringExtra("params_oid")
                if (StringUtils.isEmpty(orderId)) return
                // A missing status extra reads as -1, so only an explicit status of 1 plays the
                // sound.
                val status = intent.getIntExtra("params_pay_status", -1)
                if (status == 1) {
                    VoicePlayer.getInstance().play(R.raw.pay_successed, 3)
                }
            }
        }
    }
}

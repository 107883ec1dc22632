/*
 * Reacts to a received broadcast by calling hideLoadingRunnable on the fragment's view model when
 * the broadcast's action matches.
 */
package com.peltelin.driver.home.component.mainview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class HomeFragmentReceiver(
    private val fragment: HomeFragment
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Intents with any other action are ignored.
        if(intent.action == com.didi.sdk.business.broadorder.BroadOrderConstants.RECEIVER_ACTION) {
            fragment._viewModel.hideLoadingRunnable()
        }
    }
}

/*
 * Copies the record-permission flag from an online-status response into an Intent extra, so the
 * instance can be passed anywhere an (Intent) -> Intent function is expected.
 */
package com.didi.sdk.business.carstatus

import android.content.Intent
import com.didi.sdk.business.api.OnlineStateServiceProvider

class CarStateFlavorRecordFlagLambda(
    private val respData: OnlineStateServiceProvider.GetOnlineResponse.GetOnlineData
) : (Intent) -> Intent {

    override fun invoke(intent: Intent): Intent {
        return putRecordProtocolFlag(intent)
    }

    fun putRecordProtocolFlag(intent: Intent): Intent {
        // Android's putExtra returns the same Intent it was called on, so callers get back the
        // object they passed in.
        return intent.putExtra("recordProtocolFlag", respData.isRecordPermission)

    }
}

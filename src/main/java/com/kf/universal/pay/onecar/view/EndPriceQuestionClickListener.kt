/*
 * On click, passes the provider's text to the callback, then tracks an event carrying the
 * provider's scene.
 */
package com.kf.universal.pay.onecar.view

import android.view.View
import com.kf.universal.base.tracking.EventTracker
import com.kf.universal.pay.onecar.model.EndPriceInfoProvider

class EndPriceQuestionClickListener(
    private val callback: (String) -> Unit,
    private val infoProvider: EndPriceInfoProvider
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The !! throws when getText returns null, so the event is then not tracked.
        callback(infoProvider.getText()!!)
        EventTracker.trackEvent(
            "kf_end_price_questions_ck", hashMapOf<String, Any>(
                "scene" to infoProvider.getScene()
            )
        )
    }
}

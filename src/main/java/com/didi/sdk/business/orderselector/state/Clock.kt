/*
 * Turns a grab result, or only its Data, into the dialog service's info object. The four-argument
 * overload unwraps result.data and delegates to the first create. With @JvmOverloads, Java callers
 * also get versions without data, or without data and callback, which show the default tips and no
 * click callback.
 */
package com.didi.sdk.business.orderselector.state

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult
import com.didi.sdk.foundation.tools.getAsString

/**
 * Builds the grab-fail dialog's info: its show time in ms (0: the dialog's own 6 s), the answer's
 * tips (the defaults without them), one button "continue picking" (type 2, it refreshes the list)
 * and the button callback.
 */
object Clock {
    @JvmStatic
    @JvmOverloads
    fun create(
        showTime: Int,
        sessionId: String?,
        data: SelectableOrderGrabResult.Data? = null,
        callback: DialogServiceProvider.ButtonClickCallback? = null
    ): DialogServiceProvider.DialogInfo {
        val info = DialogServiceProvider.DialogInfo()
        // takeIf drops an empty string, so a null data, a null title and an empty title all fall
        // back to the default title.
        info.title = data?.title?.takeIf { it.isNotEmpty() } ?: R.string.order_grab_result_tips_title_default.getAsString()
        info.content = data?.content?.takeIf { it.isNotEmpty() } ?: R.string.order_grab_result_tips_msg_default.getAsString()
        info.icon = data?.icon
        info.showTime = showTime
        // Each dialog built carries its own show event, tagged with the session id; a null
        // sessionId is stored as null.
        info.pageShowEvent = DialogServiceProvider.DialogInfo.TrackEvent("hh_order_selector_grab_fail_sw").apply {
            params["session_id"] = sessionId
        }
        val button = DialogServiceProvider.DialogInfo.DialogButtonInfo()
        button.type = 2
        button.text = R.string.continue_pick_order.getAsString()
        // The dialog closes when the button is pressed, in addition to running the callback.
        button.dismiss = true
        info.button.add(button)
        info.btnClickCallback = callback
        return info
    }

    /**
     * Kotlin picks this overload by the type of the third argument, SelectableOrderGrabResult
     * instead of Data.
     */
    @JvmStatic
    fun create(
        showTime: Int,
        sessionId: String?,
        result: SelectableOrderGrabResult,
        callback: DialogServiceProvider.ButtonClickCallback?
    ): DialogServiceProvider.DialogInfo = create(showTime, sessionId, result.data, callback)
}

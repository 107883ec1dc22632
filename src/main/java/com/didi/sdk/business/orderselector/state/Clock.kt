package com.didi.sdk.business.orderselector.state

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.OrderSelectorConstants
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult
import com.didi.sdk.foundation.tools.getAsString

/**
 * Builds the grab-fail dialog's info: the answer's tips (the defaults without them), one button
 * "continue picking" (type 2, it refreshes the list) and the button callback.
 */
object Clock {
    @JvmStatic
    @JvmOverloads
    fun create(
        showHeader: Int,
        sessionId: String?,
        data: SelectableOrderGrabResult.Data? = null,
        callback: DialogServiceProvider.ButtonClickCallback? = null
    ): DialogServiceProvider.DialogInfo {
        val info = DialogServiceProvider.DialogInfo()
        info.showHeader = showHeader
        info.title = data?.title?.takeIf { it.isNotEmpty() } ?: R.string.order_grab_result_tips_title_default.getAsString()
        info.content = data?.content?.takeIf { it.isNotEmpty() } ?: R.string.order_grab_result_tips_msg_default.getAsString()
        info.icon = data?.icon
        info.showTime = OrderSelectorConstants.GRAB_NOTICE_DURATION_IN_SECONDS * 1000
        info.pageShowEvent = DialogServiceProvider.DialogInfo.TrackEvent("hh_order_selector_grab_fail_sw").apply {
            params["session_id"] = sessionId
        }
        val button = DialogServiceProvider.DialogInfo.DialogButtonInfo()
        button.type = 2
        button.text = R.string.continue_pick_order.getAsString()
        button.dismiss = true
        info.button.add(button)
        info.btnClickCallback = callback
        return info
    }

    @JvmStatic
    fun create(
        showHeader: Int,
        sessionId: String?,
        result: SelectableOrderGrabResult,
        callback: DialogServiceProvider.ButtonClickCallback?
    ): DialogServiceProvider.DialogInfo = create(showHeader, sessionId, result.data, callback)
}

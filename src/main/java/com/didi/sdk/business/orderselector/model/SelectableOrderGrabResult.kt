/*
 * Builds the selector's grab result from a strive answer or from a passenger-cancel push, and
 * fills missing tips with local default strings before a dialog shows them. The two ensure methods
 * change this object in place and return it, so a caller can chain them into the dispatch call.
 */
package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.foundation.tools.getAsString
import com.google.gson.annotations.SerializedName

/**
 * A strive answer of the selector: the order, the errno and the tips the grab-fail dialog shows.
 */
class SelectableOrderGrabResult(
    var orderID: String? = null,
    var errno: Int = 0,
    var data: Data = Data()
) {
    /** The tips of the answer; desc is the disallow info when the grab is fenced off. */
    class Data {
        @SerializedName("title")
        var title: String? = null
        @SerializedName("content")
        var content: String? = null
        @SerializedName("icon")
        var icon: String? = null
        /**
         * Read from the JSON key disable_info, though the field is named desc.
         */
        @SerializedName("disable_info")
        var desc: OrderSelectorDisableInfo? = null
    }

    /**
     * Used for cancelled or expired orders: only an empty title gets the cancelled title, and only
     * empty content gets the default message. Tips the backend sent are kept.
     */
    fun ensureTipsInfoNoEmptyForPsgCancel(): SelectableOrderGrabResult {
        if (data.title.isNullOrEmpty()) data.title = R.string.order_grab_result_tips_title_cancelled.getAsString()
        if (data.content.isNullOrEmpty()) data.content = R.string.order_grab_result_tips_msg_default.getAsString()
        return this
    }

    /**
     * Used when another driver took the order: the same rule applies, but an empty title gets the
     * generic default title instead of the cancelled one.
     */
    fun ensureTipsInfoNoEmptyForOrderStriven(): SelectableOrderGrabResult {
        if (data.title.isNullOrEmpty()) data.title = R.string.order_grab_result_tips_title_default.getAsString()
        if (data.content.isNullOrEmpty()) data.content = R.string.order_grab_result_tips_msg_default.getAsString()
        return this
    }

    companion object {
        /**
         * The answer's reason becomes the content; title, icon and desc stay null until an ensure
         * method or the dialog builder fills them.
         */
        @JvmStatic
        fun parseFrom(result: BroadOrderStriveResult): SelectableOrderGrabResult =
            SelectableOrderGrabResult(result.orderID, result.errno, Data().apply { content = result.reason })

        /**
         * Carries only the order id: errno keeps its default 0 and data is an empty Data, so the
         * tips come from ensureTipsInfoNoEmptyForPsgCancel.
         */
        @JvmStatic
        fun parseFromPsgCancelledPush(cancelled: BroadOrderResultCancelled): SelectableOrderGrabResult =
            SelectableOrderGrabResult(cancelled.mOrderId)
    }
}

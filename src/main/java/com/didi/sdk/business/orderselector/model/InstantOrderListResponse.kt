/*
 * Builds the list answer from the errno, errmsg and data JSON passed to parse. Gson fills the
 * annotated fields first. parse then reads order_info by hand, because its orders come from
 * BroadOrder.parse and are marked @Transient so Gson skips them. Sort types are then resolved with
 * their list index. With no data object, data stays null and only the codes are set.
 */
package com.didi.sdk.business.orderselector.model

import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * The answer of the instant order list: the orders with paging, banner info, the sort types and
 * the close alert time, and for a fenced-off driver the disallow info or an online-status answer.
 */
class InstantOrderListResponse {
    var errno: Int = 0
    var errmsg: String? = null
    var data: Data? = null

    class Data {
        @Transient
        var orderInfo: OrderInfo = OrderInfo()
        @SerializedName("disable_info")
        var disableInfo: OrderSelectorDisableInfo? = null
        @SerializedName("online_status")
        var onlineStatus: OnlineStateServiceProvider.SetOnlineStatusResponse? = null
    }

    class OrderInfo {
        /**
         * Skipped by Gson; parse builds it from the orders array. Null when that array is missing.
         */
        @Transient
        var orders: MutableList<BroadOrder>? = null
        @SerializedName("has_more")
        var hasMore: Boolean = false
        @SerializedName("extra_info")
        var extraInfo: ExtraInfo? = null
    }

    class ExtraInfo {
        @SerializedName("new_order_count")
        var newOrderCount: Int = 0
        @SerializedName("banners")
        var banners: List<Banner>? = null
        @SerializedName("sort_types")
        var sortTypes: List<OrderSelectorSortType>? = null
        /** When (seconds) the selector closes; the close countdown shows before it. */
        @SerializedName("close_alert_time")
        var closeAlertTime: Long = 0L
    }

    class Banner {
        @SerializedName("image_url")
        var imageUrl: String? = null
        @SerializedName("link")
        var link: String? = null
    }

    companion object {
        private val GSON = Gson()

        /** The answer of errno and data; the orders are read as broadcast orders. */
        @JvmStatic
        fun parse(errno: Int, errmsg: String?, data: JsonObject?): InstantOrderListResponse {
            val response = InstantOrderListResponse()
            response.errno = errno
            response.errmsg = errmsg
            if (data != null) {
                // Gson fills disable_info and online_status here, skipping the transient
                // orderInfo.
                val parsed = GSON.fromJson(data, Data::class.java)
                // When order_info is absent, orderInfo stays the empty default, with no orders and
                // hasMore false.
                data.getAsJsonObject("order_info")?.let { info ->
                    parsed.orderInfo = GSON.fromJson(info, OrderInfo::class.java)
                    // Each element is turned back into text and parsed as an org.json JSONObject
                    // for BroadOrder.parse. mapNotNull drops any order it returns null for: for
                    // example, 5 elements with one rejected give 4 orders.
                    parsed.orderInfo.orders = info.getAsJsonArray("orders")?.mapNotNull {
                        BroadOrder.parse(JSONObject(it.toString()))
                    }?.toMutableList()
                }
                // Does nothing without extraInfo. Otherwise each sort type is resolved with its
                // position, so the third entry gets index 2.
                parsed.orderInfo.extraInfo?.let { extra ->
                    extra.sortTypes = extra.sortTypes?.mapIndexed { index, type -> type.resolve(index) }
                }
                response.data = parsed
            }
            return response
        }
    }
}

/*
 * Maps tab type numbers to tabs and their titles. Only type 0 exists, and of falls back to it for
 * any other number.
 */
package com.didi.sdk.business.orderselector.constants

import com.didi.sdk.business.orderselector.R
import com.didi.sdk.foundation.tools.getAsString

/**
 * The selector's tabs: type is the tab type of openOrderSelector, title the tab's text.
 */
enum class OrderTabType(val type: Int, private val titleRes: Int) {
    HH_SELECTOR(0, R.string.order_selector_tab_instant);

    /**
     * Read from the string resource on every access, not stored.
     */
    val title: String
        get() = titleRes.getAsString()

    /**
     * For example, of(0) and of(5) both return HH_SELECTOR.
     */
    companion object {
        /** The tab of that type, HH_SELECTOR for an unknown type. */
        @JvmStatic
        fun of(type: Int): OrderTabType = values().firstOrNull { it.type == type } ?: HH_SELECTOR
    }
}

/*
 * A plain mutable holder the sort UI and its observer share; sortType stays null and sortTypes
 * empty until something sets them.
 */
package com.didi.sdk.business.orderselector.model

/**
 * The list's sort types and the chosen one. showSortDialog and sortTypeChanged are one-shot
 * flags the observer clears.
 */
class OrderSelectorSortInfo {
    var sortType: OrderSelectorSortType? = null
    var sortTypes: List<OrderSelectorSortType> = emptyList()
    var loading: Boolean = false
    var showSortDialog: Boolean = false
    var sortTypeChanged: Boolean = false
}

/*
 * Supplies the map from tab type to view-model creator as a callable object. invoke and
 * getFactories return the same content, a fresh map built per call with one HH_SELECTOR entry.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.orderselector.constants.OrderTabType

internal object OrderSelectorViewModelFactoryFactories : () -> Map<OrderTabType, InstantOrderListViewModelCreator> {
    override fun invoke(): Map<OrderTabType, InstantOrderListViewModelCreator> {
        return getFactories()
    }

    fun getFactories(): Map<OrderTabType, InstantOrderListViewModelCreator> {
        // 这里面是你需要支持的分类
        return mapOf(
            OrderTabType.HH_SELECTOR to InstantOrderListViewModelCreator()
        )
    }
}

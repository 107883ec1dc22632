/*
 * Supplies the map from tab type to fragment creator as a callable object. invoke and getFactories
 * return the same content, a fresh map built per call with one HH_SELECTOR entry.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.orderselector.constants.OrderTabType

internal object OrderSelectorFragmentFactoryFactories : () -> Map<OrderTabType, InstantOrderWrapperFragmentCreator> {
    override fun invoke(): Map<OrderTabType, InstantOrderWrapperFragmentCreator> {
        return getFactories()
    }

    fun getFactories(): Map<OrderTabType, InstantOrderWrapperFragmentCreator> {
        // 这里面是你需要支持的分类
        return mapOf(
            OrderTabType.HH_SELECTOR to InstantOrderWrapperFragmentCreator()
        )
    }
}

/*
 * Looks up a creator by tab type in a lazily built map and returns a new fragment for that tab, or
 * null when no creator is registered for it.
 */
package com.didi.sdk.business.orderselector.view

import androidx.fragment.app.Fragment
import com.didi.sdk.business.orderselector.constants.OrderTabType
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderWrapperFragment

class OrderSelectorFragmentFactory {

    interface Creator {
        fun create(): Fragment
    }

    private val factories: Map<OrderTabType, InstantOrderWrapperFragmentCreator>
    by lazy(OrderSelectorFragmentFactoryFactories)

    fun create(tabType: OrderTabType): InstantOrderWrapperFragment? {
        return factories[tabType]?.create()
    }
}

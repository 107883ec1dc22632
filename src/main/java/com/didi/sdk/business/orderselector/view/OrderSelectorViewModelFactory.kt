/*
 * Keeps a map from tab type to creator and asks the tab's creator for a touch dispatcher bound to
 * the owner's view model store. The map is built by the lazy delegate on the first create call and
 * is reused after that.
 */
package com.didi.sdk.business.orderselector.view

import androidx.lifecycle.ViewModelStoreOwner
import com.didi.sdk.business.orderselector.constants.OrderTabType

/**
 * Gives each tab's view model, scoped to the owner (the selector activity), so the activity can
 * pass its touches to the view models the tabs' pages share.
 */
class OrderSelectorViewModelFactory {

    interface Creator {
        fun create(owner: ViewModelStoreOwner): OrderSelectorActivity.ViewTouchEventDispatcher
    }

    private val factories: Map<OrderTabType, InstantOrderListViewModelCreator>
    by lazy(OrderSelectorViewModelFactoryFactories)

    /** Null for a tab type with no creator. */
    fun create(tabType: OrderTabType, owner: ViewModelStoreOwner): OrderSelectorActivity.ViewTouchEventDispatcher? {
        // A fresh create call on the creator is made on every call; only the map is cached.
        return factories[tabType]?.create(owner)
    }
}

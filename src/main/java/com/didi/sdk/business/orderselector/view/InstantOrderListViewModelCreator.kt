/*
 * Implements the view model creator hook, returning the instant order list view model scoped to
 * the given owner.
 */
package com.didi.sdk.business.orderselector.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderListViewModel

class InstantOrderListViewModelCreator : OrderSelectorViewModelFactory.Creator {
    override fun create(owner: ViewModelStoreOwner): InstantOrderListViewModel {
        // Repeated calls with the same owner get back the same stored instance.
        return ViewModelProvider(owner).get(InstantOrderListViewModel::class.java)
    }
}

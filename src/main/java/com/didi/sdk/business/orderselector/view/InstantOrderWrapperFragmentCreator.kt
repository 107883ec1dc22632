/*
 * Creator hook that returns a new instant order wrapper fragment on each call and keeps no state
 * of its own.
 */
package com.didi.sdk.business.orderselector.view

import com.didi.sdk.business.orderselector.view.instant_list.InstantOrderWrapperFragment

class InstantOrderWrapperFragmentCreator : OrderSelectorFragmentFactory.Creator {
    override fun create(): InstantOrderWrapperFragment {
        return InstantOrderWrapperFragment()
    }
}

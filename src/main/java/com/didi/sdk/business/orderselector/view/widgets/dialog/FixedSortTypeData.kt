/*
 * Picker data source that always yields the sort-type list it was constructed with.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.view.picker.IPickerDataInject

internal class FixedSortTypeData(private val sortTypes: List<OrderSelectorSortType>) : IPickerDataInject<OrderSelectorSortType> {
    /**
     * The argument is ignored, and the stored list is returned as is.
     */
    override fun getData(sortTypes: MutableList<OrderSelectorSortType>?):
            List<OrderSelectorSortType> = this.sortTypes
}

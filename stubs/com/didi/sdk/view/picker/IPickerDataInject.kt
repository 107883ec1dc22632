// Stand-in for the picker SDK's data column (com.didi.sdk.view.picker, not served): a column
// whose items the caller gives.
package com.didi.sdk.view.picker

interface IPickerDataInject<T> : PickerColumn {
    fun getData(sortTypes: MutableList<T>?): List<T>
}

// Stand-in for the picker SDK's text item (com.didi.sdk.view.picker, not served): an item shown
// by its text, kept in the private field mData.
package com.didi.sdk.view.picker

open class PickerString(data: String?) {
    private var mData: String? = data

    fun getDisplayContent(): String? = mData
}

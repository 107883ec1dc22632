/*
 * Supplies a new callback on each call, which passes list changes to the adapter as batched
 * notifications.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.BatchingListUpdateCallback

class HomeListAdapterUpdateCallback(
    private val adapter: HomeListAdapter
) : () -> BatchingListUpdateCallback {

    override fun invoke(): BatchingListUpdateCallback {
        // Adjacent changes of one kind are merged, and the last one is held until
        // dispatchLastEvent runs.
        return BatchingListUpdateCallback(
            AdapterListUpdateCallback(adapter)
        )
    }

}

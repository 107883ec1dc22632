/*
 * Calls applySelection with the stored position, and only after that clears the dialog's
 * initSelectIndex.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import android.view.View

internal class SortTypeSelectRunnable(val position: Int, val dialog: OrderSortTypeDialog, val view: View): Runnable {
    override fun run() {
        dialog.applySelection(position)
        dialog.initSelectIndex = null
    }
}

/*
 * Increments the loading dialog's tickCount, then asks the dialog to refresh the spinner.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

internal class SpinnerTickRunnable constructor(private val dialog: OrderGrabLoadingDialog) : Runnable {
    override fun run() {
        dialog.tickCount += 1
        dialog.refreshSpinner()
    }
}

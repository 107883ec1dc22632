/*
 * Shows or hides the fragment's grab loading dialog as the loading state changes, keeping it in
 * mGrabLoadingDialog so repeated shows reuse it and hides clear it.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.model.GrabLoadingState
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabLoadingDialog

internal class LoadingStateObserver(private val fragment: InstantOrderListFragment) : Observer<GrabLoadingState> {

    override fun onChanged(t: GrabLoadingState) {
        handleLoadingState(t)
    }

    /**
     * Keeps at most one grab loading dialog shown; state.isShow decides whether to show or dismiss
     * it.
     */
    fun handleLoadingState(state: GrabLoadingState) {
        if (state.isShow) {
            var dialog = fragment.mGrabLoadingDialog
            // A dialog that is still added and not being removed is live, so a second show is
            // skipped.
            if (dialog != null && dialog.isAdded && !dialog.isRemoving) {
                return
            }
            dialog = OrderGrabLoadingDialog.show(fragment.childFragmentManager, state.tag)
            fragment.mGrabLoadingDialog = dialog
        } else {
            val dialog = fragment.mGrabLoadingDialog
            if (dialog != null && dialog.isAdded && !dialog.isRemoving) {
                // Allowing state loss lets the dismiss run even after the fragment has saved its
                // state.
                dialog.dismissAllowingStateLoss()
                fragment.mGrabLoadingDialog = null
            }

        }
    }
}

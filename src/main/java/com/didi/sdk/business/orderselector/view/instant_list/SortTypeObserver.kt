/*
 * Applies sort-info changes to the fragment: it opens the sort dialog and keeps the sort label and
 * the dialog's selection in step with the chosen sort type. Both actions are one-shot flags on the
 * observed object, which this observer clears as it handles them. Because of that, delivering the
 * same object again does nothing. The dialog is stored on the fragment so that later changes can
 * update it.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.lifecycle.Observer
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorSortInfo
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderSortTypeDialog
import com.didi.sdk.tools.widgets.KfTextView

class SortTypeObserver(
    private val viewModel: InstantOrderListViewModel,
    private val fragment: InstantOrderListFragment
) : Observer<OrderSelectorSortInfo> {
    override fun onChanged(t: OrderSelectorSortInfo) {
        handleSortInfo(t)
    }

    private fun handleSortInfo(sortInfo: OrderSelectorSortInfo) {
        if (sortInfo.showSortDialog) {
            // The flag is cleared first so that a redelivered value does not open the dialog
            // again.
            sortInfo.showSortDialog = false
            // Any dialog that is already open is dismissed, so the fragment holds only the newest
            // one.
            fragment.mSortTypeDialog?.dismiss()
            val dialog = OrderSortTypeDialog(fragment).apply {
                refreshData(sortInfo.sortTypes)
                // When no sort type is chosen, the first entry is selected.
                setSelection(sortInfo.sortType?.index ?: 0)
            }
            fragment.mSortTypeDialog = dialog
        }

        if (sortInfo.sortTypeChanged) {
            sortInfo.sortTypeChanged = false
            val sortType = sortInfo.sortType
            if (sortType != null) {
                fragment.requireView().findViewById<KfTextView>(R.id.sortTypeView).apply {
                    text = sortType.name
                    visibility = View.VISIBLE
                }
                // An open dialog has its selection moved to match the new sort type.
                fragment.mSortTypeDialog?.setSelection(sortType.index)
            } else {
                // A null sort type hides the label but leaves any open dialog's selection
                // unchanged.
                fragment.requireView().findViewById<KfTextView>(R.id.sortTypeView).apply {
                    visibility = View.GONE
                }
            }
        }
    }
}

/*
 * Shows a bottom picker dialog with one column of order sort types, a titled header and a
 * cancel/confirm footer, and reports the confirmed choice to an OnSelectedListener. The companion
 * show builds the dialog, loads the data through refreshData and shows it under a fixed tag. An
 * index requested before the dialog is showing is kept in initSelectIndex and applied after
 * onViewCreated by a posted runnable. The index the dialog opened with is kept in tempSelectIndex,
 * so cancelling restores it as the next starting selection.
 */
package com.didi.sdk.business.orderselector.view.widgets.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.foundation.tools.inflate
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.view.picker.FreePicker
import com.didi.sdk.view.picker.PickerColumn
import com.didi.sdk.view.picker.PickerConfig

class OrderSortTypeDialog(
    private var selectedListener: OnSelectedListener? = null
) : FreePicker<OrderSelectorSortType>(), View.OnClickListener {

    /**
     * Pending index applied when the view is created; cancel resets it to the opening index, so a
     * reopened dialog starts where the previous session began.
     */
    internal var initSelectIndex: Int? = null
    private var tempSelectIndex: Int? = null

    init {
        inflate<View>(R.layout.layout_order_sort_type_dialog_header).also {
            it.findViewById<KfTextView>(R.id.titleView).text =
                R.string.pls_select_order_rank_type.getAsString()
            setHeaderView(it)
        }
        inflate<View>(R.layout.layout_reserve_picker_dialog_bottom).also {
            it.findViewById<View>(R.id.cancelBtn).setOnClickListener(this)
            it.findViewById<KfTextView>(R.id.confirmBtn).also { tv ->
                tv.text = tv.resources?.getString(R.string.confirm)
                tv.setOnClickListener(this)
            }
            setFooterView(it)
        }
        setCancelable(true)
        val config = PickerConfig()
        config.backgroundRes = R.drawable.bg_intercept_dialog
        config.marginTop = 0
        config.cornerRadius = R.dimen._17_5_dp.getAsPixels()
        setPickerConfig(config)
    }

    fun setSelectListener(selectedListener: OnSelectedListener? = null) {
        this.selectedListener = selectedListener
    }

    fun refreshData(data: List<OrderSelectorSortType>) {
        setColumns(arrayOf<PickerColumn>(FixedSortTypeData(data)))
    }

    /**
     * 直接选中，适合情况：在选择器还没初始化完成时就调用该方法。
     */
    fun setSelection(selectIndex: Int) {
        // Before the dialog is showing, the column views may not exist yet, so the index is stored
        // and applied in onViewCreated instead.
        if (isVisible && !isRemoving) {
            columnViews?.forEach {
                it.setCurrentIndex(selectIndex)
            }
        } else {
            initSelectIndex = selectIndex
        }
    }

    /**
     * Unlike setSelection, this moves the columns at once with no visibility check; it does
     * nothing while columnViews is null.
     */
    fun applySelection(selectIndex: Int) {
        columnViews?.forEach {
            it.setCurrentIndex(selectIndex)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        if (null != initSelectIndex) {
            tempSelectIndex = initSelectIndex
            // Posted so the selection runs after the current view setup has finished, not in the
            // middle of it.
            view.post(SortTypeSelectRunnable(tempSelectIndex!!, this, view))
        } else {
            // With no pending index, the picker's current first-column index becomes the rollback
            // point for cancel.
            tempSelectIndex = selectedIndices[0]
        }
    }

    override fun dismiss() {
        // Dismisses only while added and not hidden; any exception from the base dismiss is
        // swallowed.
        if (isAdded && !isHidden) {
            runCatching {
                super.dismiss()
            }
        }
    }

    override fun initView() {
        (rootView.findViewById<View>(R.id.time_picker) as? ViewGroup)?.let {
            val params = it.layoutParams
            // The height is set before the base initView runs.
            params.height = R.dimen._167_5_dp.getAsPixels()
            it.layoutParams = params
        }
        super.initView()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirmBtn -> {
                dismiss()
                confirmSelection()
            }

            R.id.cancelBtn -> {
                // Discards any scrolling done in this session by restoring the index the dialog
                // opened with.
                initSelectIndex = tempSelectIndex
                dismiss()
            }
        }
    }

    override fun onSelectConfirm(columnData: MutableList<OrderSelectorSortType>?, columnIndex: IntArray?) {
        // Only the first column exists; both arguments must be non-null, or this throws.
        selectedListener?.onSortTypeSelected(columnData!![0], columnIndex!![0])
    }

    interface OnSelectedListener {
        fun onSortTypeSelected(item: OrderSelectorSortType, index: Int): Any
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            data: List<OrderSelectorSortType>,
            selectedListener: OnSelectedListener,
        ): OrderSortTypeDialog {
            val dialog = OrderSortTypeDialog(selectedListener)
            dialog.refreshData(data)
            dialog.show(fragmentManager, "orderRankDialog")
            return dialog
        }
    }
}

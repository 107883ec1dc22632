// Stand-in for the picker SDK's dialog (com.didi.sdk.view.picker, not served): a bottom dialog
// with the caller's header and footer around one list per column; tapping a row selects it and
// confirmSelection() hands the selected items to onSelectConfirm.
package com.didi.sdk.view.picker

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

open class FreePicker<T : PickerString> : DialogFragment() {

    /** One column's rows; the selected row is shown bold. */
    class ColumnView(context: android.content.Context, val items: List<Any?>) : LinearLayout(context) {
        var currentIndex = 0
            private set

        init {
            orientation = VERTICAL
            items.forEachIndexed { index, item ->
                addView(TextView(context).apply {
                    text = (item as? PickerString)?.getDisplayContent() ?: item?.toString()
                    setPadding(24, 24, 24, 24)
                    setOnClickListener { setCurrentIndex(index) }
                })
            }
            setCurrentIndex(0)
        }

        fun setCurrentIndex(index: Int) {
            if (index !in items.indices) return
            currentIndex = index
            for (i in 0 until childCount) {
                (getChildAt(i) as TextView).paint.isFakeBoldText = i == index
                getChildAt(i).isSelected = i == index
            }
        }
    }

    private var headerView: View? = null
    private var footerView: View? = null
    private var pickerConfig: PickerConfig? = null
    private var columns: Array<PickerColumn> = emptyArray()
    private var columnContainer: LinearLayout? = null

    var columnViews: List<ColumnView>? = null
        private set

    lateinit var rootView: View
        private set

    val selectedIndices: IntArray
        get() = columnViews?.map { it.currentIndex }?.toIntArray() ?: IntArray(columns.size)

    fun setHeaderView(view: View) {
        headerView = view
    }

    fun setFooterView(view: View) {
        footerView = view
    }

    fun setPickerConfig(config: PickerConfig) {
        pickerConfig = config
    }

    fun setColumns(columns: Array<PickerColumn>) {
        this.columns = columns
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            pickerConfig?.backgroundRes?.takeIf { it != 0 }?.let { setBackgroundResource(it) } ?: setBackgroundColor(Color.WHITE)
        }
        headerView?.let { (it.parent as? ViewGroup)?.removeView(it); root.addView(it) }
        columnContainer = LinearLayout(inflater.context).apply { orientation = LinearLayout.HORIZONTAL }
        root.addView(columnContainer)
        footerView?.let { (it.parent as? ViewGroup)?.removeView(it); root.addView(it) }
        rootView = root
        initView()
        return root
    }

    /** Fills the columns with their rows. */
    open fun initView() {
        val container = columnContainer ?: return
        container.removeAllViews()
        columnViews = columns.map { column ->
            @Suppress("UNCHECKED_CAST")
            val items = (column as? IPickerDataInject<Any?>)?.getData(null) ?: emptyList()
            ColumnView(container.context, items).also {
                container.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
    }

    /** Hands the selected row of each column to onSelectConfirm. */
    @Suppress("UNCHECKED_CAST")
    fun confirmSelection() {
        val views = columnViews ?: return
        val data = views.map { it.items[it.currentIndex] as T }.toMutableList()
        onSelectConfirm(data, selectedIndices)
    }

    open fun onSelectConfirm(columnData: MutableList<T>?, columnIndex: IntArray?) {
    }
}

/*
 * Draws the price explanation title above the deduction text, each hidden when empty. setData
 * refreshes both and rebinds the title's click with the current title and content. The host
 * supplies the deduction text's click.
 */
package com.kf.universal.pay.onecar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.kf.universal.pay.biz.model.UniversalViewModel

/**
 * The explanation line over the bill: its title opens the price explanation, the deduction text
 * opens its page (the H5 click listener).
 */
class ExplainView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var priceExplainCallback: ((String, String) -> Unit)? = null
    private val titleView = TextView(context)
    private val deductView = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(deductView)
    }

    fun setData(model: UniversalViewModel) {
        val title = model.explainTitle
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        titleView.text = title
        // Bound even when the title is hidden; a null title or content is passed as an empty
        // string.
        titleView.setOnClickListener(PriceExplainClickListener(this, title ?: "", model.explainContent ?: ""))
        deductView.visibility = if (model.prepayDeductText.isNullOrEmpty()) View.GONE else View.VISIBLE
        deductView.text = model.prepayDeductText
    }

    /**
     * Only the deduction line gets this listener; the title keeps its own.
     */
    fun setOnH5ClickListener(listener: OnClickListener) {
        deductView.setOnClickListener(listener)
    }
}

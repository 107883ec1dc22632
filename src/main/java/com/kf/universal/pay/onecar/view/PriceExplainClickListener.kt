/*
 * On click, hands title and content to the explain view's callback; it does nothing while that
 * callback is null.
 */
package com.kf.universal.pay.onecar.view

import android.view.View

class PriceExplainClickListener(
    private val explainView: ExplainView,
    private val title: String,
    private val content: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        explainView.priceExplainCallback?.invoke(title, content)
    }
}

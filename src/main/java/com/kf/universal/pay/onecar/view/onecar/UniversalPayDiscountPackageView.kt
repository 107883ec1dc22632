/*
 * Shows a good's name and title as two lines. update hides the view when there is no good;
 * otherwise it fills both lines and rebuilds both click listeners around the current good.
 * addListener stores one card listener.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.kf.universal.pay.sdk.method.model.GoodsInfo

/**
 * The discount package offered with the bill (goods type 11): a tap takes or drops it, its icon
 * opens its page.
 */
class UniversalPayDiscountPackageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ICardView {
    /**
     * Holds one listener only; a later addListener replaces the earlier one.
     */
    var cardListener: ICardView.CardListener? = null
    private val name = TextView(context)
    private val link = TextView(context)

    init {
        orientation = VERTICAL
        addView(name)
        addView(link)
    }

    override fun addListener(listener: ICardView.CardListener) {
        cardListener = listener
    }

    override fun update(info: GoodsInfo?) {
        if (info == null) {
            // With no good the whole view is hidden, but the old texts and listeners stay in
            // place.
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        name.text = info.goodsName
        link.text = info.title
        // Rebuilt on every update so that taps carry the latest good.
        setOnClickListener(DiscountClickListener(this, info))
        link.setOnClickListener(GoodsLinkClickListener(this, info))
    }

    /** The good's title and id, with which its events are tracked. */
    fun buildTrackParams(info: GoodsInfo): HashMap<String, Any> = hashMapOf(
        "title" to (info.title ?: ""),
        "sku_id" to (info.goodsId ?: "")
    )
}

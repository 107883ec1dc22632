/*
 * Shows a good's name and description as a card. A tap on the whole card goes to
 * MemberCardSelectListener, and a tap on the description goes to MemberCardDetailListener. Both
 * are built from this view and the current info.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.kf.universal.pay.sdk.method.model.GoodsInfo

/**
 * The member card offered with the bill (goods type 7): a tap takes or drops it, its detail opens
 * its page.
 */
class UniversalPayMemberCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ICardView {
    var cardListener: ICardView.CardListener? = null
    private val name = TextView(context)
    private val detail = TextView(context)

    init {
        orientation = VERTICAL
        addView(name)
        addView(detail)
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    override fun addListener(listener: ICardView.CardListener) {
        cardListener = listener
    }

    override fun update(info: GoodsInfo?) {
        // A null good hides the card and leaves the earlier text and listeners in place.
        if (info == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        name.text = info.goodsName
        detail.text = info.goodsDesc
        // Every update installs fresh listeners bound to the new info, so taps always refer to the
        // latest good.
        setOnClickListener(MemberCardSelectListener(this, info))
        detail.setOnClickListener(MemberCardDetailListener(this, info))
    }
}

/*
 * Click handler that toggles a member card's selection, passes the new state to the card view's
 * listener and records a click tracking event.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.view.View
import com.kf.universal.base.tracking.EventTracker
import com.kf.universal.pay.sdk.method.model.GoodsInfo

internal class MemberCardSelectListener(
    private val view: UniversalPayMemberCardView,
    private val info: GoodsInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the flipped value is sent and info itself is left unchanged, e.g. selected 1 sends
        // 0. With no cardListener, the event is still tracked.
        val selected = if (info.selected == 1) 0 else 1
        view.cardListener?.onClick(info.goodsId, selected)
        val hashMap = hashMapOf<String, Any>()
        hashMap["type"] = selected
        hashMap["title"] = info.title
        hashMap["sku_id"] = info.goodsId
        EventTracker.trackEvent("kf_pay_economic_card_button_ck", hashMap)

    }

}

/*
 * Click handler for a discount package card. It flips the goods item's selection state, reports
 * the new state to the view's card listener, and logs a tracking event.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.view.View
import com.kf.universal.base.tracking.EventTracker
import com.kf.universal.pay.sdk.method.model.GoodsInfo

internal class DiscountClickListener(private val discountView: UniversalPayDiscountPackageView,
                                     private val goodsInfo: GoodsInfo) : View.OnClickListener {

    override fun onClick(view: View) {
        // A selected value of 1 becomes 0, and any other value, including 0, becomes 1.
        val selected = if (goodsInfo.selected == 1) 0 else 1

        discountView.cardListener?.onClick(goodsInfo .goodsId, selected)

        val map = discountView.buildTrackParams(goodsInfo)
        map["type"] = selected

        EventTracker.trackEvent("kf_pay_economic_card_button_ck", map)
    }

}

/*
 * Click handler that opens the goods link in a web activity and then logs a tracking event built
 * from the same goods info.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Intent
import android.view.View
import com.didichuxing.security.safecollector.AppInfoCollector
import com.kf.universal.base.tracking.EventTracker
import com.kf.universal.base.web.WebActivityIntent
import com.kf.universal.pay.sdk.method.model.GoodsInfo

/**
 * 跳转到商品链接
 */
internal class GoodsLinkClickListener(private val discountView: UniversalPayDiscountPackageView,
                                      private val goodsInfo: GoodsInfo) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = WebActivityIntent()
        intent.webUrl = goodsInfo.goodsUrl
        // With single-top, a web activity already on top is reused instead of a second one being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Limiting the intent to this app's own package keeps it from resolving to another app's
        // activity.
        intent.setPackage(AppInfoCollector.getPackageName(discountView.context))
        discountView.context.startActivity(intent)

        val map = discountView.buildTrackParams(goodsInfo)

        EventTracker.trackEvent("kf_pay_goods_icon_ck", map)
    }
}

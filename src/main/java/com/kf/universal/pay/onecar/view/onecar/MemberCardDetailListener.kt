/*
 * Click handler that opens a member card's goods web page in a web activity, started from the card
 * view's context.
 */
package com.kf.universal.pay.onecar.view.onecar

import android.content.Intent
import android.view.View
import com.didichuxing.security.safecollector.AppInfoCollector
import com.kf.universal.base.web.WebActivityIntent
import com.kf.universal.pay.sdk.method.model.GoodsInfo

internal class MemberCardDetailListener(
    private val view: UniversalPayMemberCardView,
    private val info: GoodsInfo
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = WebActivityIntent()
        intent.setWebUrl(info.goodsUrl)
        // The single-top flag reuses the web activity if it is already on top, instead of stacking
        // a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.setPackage(AppInfoCollector.getPackageName(view.context))
        view.context.startActivity(intent)
    }

}

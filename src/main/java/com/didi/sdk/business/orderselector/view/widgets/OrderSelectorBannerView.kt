/*
 * Vertical stack rebuilt on each setData: one full-width image per banner, in list order, each
 * opening its link through PageJumpService when tapped.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.didi.sdk.business.api.PageJumpService
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.tools.widgets.NetImageView

/** The banner row over the list: one image per banner; a tap opens the banner's link. */
class OrderSelectorBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setData(banners: List<InstantOrderListResponse.Banner>?) {
        // Old images go first, so repeated calls replace the stack, and a null or empty list
        // leaves it empty.
        removeAllViews()
        banners?.forEach { banner ->
            addView(NetImageView(context).apply {
                loadImage(banner.imageUrl)
                // Banners without a link ignore taps.
                setOnClickListener { banner.link?.let { PageJumpService.getInstance().jump(it) } }
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}

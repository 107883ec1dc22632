/*
 * Wraps the stub's inflated view and toggles it between three texts, showing the retry button for
 * the two error states only. Every show ends with onShow and every hide with onHide, so the caller
 * keeps the list hidden for exactly as long as this view is visible.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView
import com.didi.sdk.tools.widgets.KfTextView

/**
 * The list's empty and error view (inflated from the errorView stub): the empty text with the
 * banners, or the network error with its retry button. Showing it hides the list, hiding it
 * shows the list again.
 */
class ErrorViewHolder(
    private val view: View,
    retryListener: View.OnClickListener,
    private val onHide: () -> Unit,
    private val onShow: () -> Unit
) {
    /**
     * The three views are looked up once in construction, so the inflated layout must contain all
     * three ids.
     */
    private val titleView: KfTextView = view.findViewById(R.id.titleView)
    private val retryBtn: View = view.findViewById(R.id.noticeRetryBtn)
    private val bannerView: OrderSelectorBannerView = view.findViewById(R.id.bannerView)

    init {
        retryBtn.setOnClickListener(retryListener)
    }

    /**
     * Reflects only the last show or hide call, whichever state was shown.
     */
    fun isErrorVisible(): Boolean = view.visibility == View.VISIBLE

    fun hide() {
        view.visibility = View.GONE
        onHide()
    }

    fun showEmpty(banners: List<InstantOrderListResponse.Banner>?) {
        show(R.string.order_selector_empty_list, false)
        bannerView.setData(banners)
    }

    fun showNetError() {
        show(R.string.order_selector_net_error, true)
        bannerView.setData(null)
    }

    fun showDefault() {
        show(R.string.order_selector_default_error, true)
        bannerView.setData(null)
    }

    /**
     * The text and retry button are set before the view becomes visible, and onShow runs last,
     * once the view is visible.
     */
    private fun show(textRes: Int, retry: Boolean) {
        titleView.setText(textRes)
        retryBtn.visibility = if (retry) View.VISIBLE else View.GONE
        view.visibility = View.VISIBLE
        onShow()
    }
}

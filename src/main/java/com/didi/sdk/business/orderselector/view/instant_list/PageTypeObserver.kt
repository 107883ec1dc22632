/*
 * Turns each observed page type into what the instant order list fragment shows: the adapter's
 * rows, the empty, network-error or default screens, or a navigation to the disable page. Before
 * any branch it runs the fragment's updateOrderList task, even for types that match no branch.
 * Each handled type logs and reports a page-show code to the view model before it changes the UI.
 * The payload in data is read as a different type per branch, so producers must pair each type
 * with the matching payload.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.Observer
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.view.widgets.RefreshResultTipsView
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.foundation.tools.navigate

class PageTypeObserver(private val fragment: InstantOrderListFragment) : Observer<OrderSelectorPageType> {
    override fun onChanged(pt: OrderSelectorPageType) {
        handlePageType(pt)
    }

    private fun handlePageType(pageInfo: OrderSelectorPageType) {
        fragment.updateOrderList.run()
        when (pageInfo.type) {
            OrderSelectorPageType.Type.ORDER_LIST -> {
                Logger.getInstance().info("orders -> ", "pageInfo.observe -> ORDER_LIST")
                fragment.viewModel.trackPageShow(0)
                fragment.orderListErrorViewHolder?.hide()
                // This is a hard cast: an ORDER_LIST value must carry an OrderInfo, or a
                // ClassCastException is thrown.
                val info = pageInfo.data as InstantOrderListResponse.OrderInfo
                // The result tip shows the new-order count when it is positive, for example 3
                // gives the succeed text formatted with "3"; a count of 0 or less uses the no-data
                // text. When extraInfo is null, the tip is left unchanged.
                info.extraInfo?.let { banner ->
                    fragment.requireView().findViewById<RefreshResultTipsView>(R.id.succeedView).setText(
                        if (banner.newOrderCount > 0) {
                            fragment.getString(R.string.order_selector_refresh_result_succeed, banner.newOrderCount.toString())
                        } else {
                            R.string.order_selector_refresh_result_succeed_with_nodata.getAsString()
                        }
                    )
                }

                // The rows are built as an optional banner row, then one content row per order,
                // then a footer. Content positions count only orders, so the banner does not shift
                // them: two orders with banners give BANNER(0), CONTENT(0), CONTENT(1).
                val data = mutableListOf<InstantOrderListAdapter.Data>()
                var position = 0
                info.extraInfo?.banners?.takeIf { it.isNotEmpty() }?.let {
                    data.add(InstantOrderListAdapter.Data(InstantOrderListAdapter.DataType.BANNER, 0, info.extraInfo!!.banners))
                }
                info.orders?.forEach { o ->
                    data.add(InstantOrderListAdapter.Data(InstantOrderListAdapter.DataType.CONTENT, position, o))
                    position++
                }

                // A footer is added only when the server reports no more pages.
                if (!info.hasMore) {
                    data.add(InstantOrderListAdapter.Data(InstantOrderListAdapter.DataType.FOOTER))
                }

                fragment.adapter.refreshData(data)
            }
            OrderSelectorPageType.Type.EMPTY_ORDER_LIST -> {
                Logger.getInstance().info("orders -> ", "pageInfo.observe -> EMPTY_ORDER_LIST")
                fragment.viewModel.trackPageShow(5)
                fragment.errorViewHolder?.showEmpty(
                    (pageInfo.data as? InstantOrderListResponse.OrderInfo)?.extraInfo?.banners
                )
            }
            OrderSelectorPageType.Type.NET_ERROR -> {
                Logger.getInstance().info("orders -> ", "pageInfo.observe -> NET_ERROR")
                fragment.viewModel.trackPageShow(6)
                fragment.errorViewHolder?.showNetError()
            }
            OrderSelectorPageType.Type.DISALLOW -> {
                Logger.getInstance().info("orders -> ", "pageInfo.observe -> DISALLOW")
                fragment.viewModel.trackPageShow(1)
                // The type is changed to NONE on the observed object before navigating, so if the
                // same object is delivered again it goes to the empty else branch instead of
                // navigating a second time.
                pageInfo.type = OrderSelectorPageType.Type.NONE
                val disableInfo = pageInfo.data as OrderSelectorDisableInfo
                fragment.navigate(InstantOrderListFragmentDirections.actionToDisable(disableInfo))
            }
            OrderSelectorPageType.Type.DEFAULT -> {
                Logger.getInstance().info("orders -> ", "pageInfo.observe -> DEFAULT")
                // The page-show code is reported only when data is the Boolean true. The default
                // view is shown in every case.
                if (pageInfo.data is Boolean && pageInfo.data as Boolean) {
                    fragment.viewModel.trackPageShow(7)
                }
                fragment.errorViewHolder?.showDefault()
            }
            else -> {}
        }
    }
}

/*
 * Shows a carousel of marketing banner items as one row of the home list. Both a full bind of an
 * item of type 11 and a partial bind carrying a "dt" payload lead to refresh. refresh sets the
 * row's top margin, tracks an event per item, and reloads the carousel only when its item list
 * changed. The holder is also the carousel's click listener and opens each tapped item's link as a
 * page jump or a web page.
 */
package com.peltelin.driver.home.component.mainview.viewholder.banner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.PageJumpService
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.view.banner.HhBannerView
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.ClickUtils
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomeRewardInfo
import com.youth.banner.listener.OnBannerListener

class HomeBannerViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView),
    OnBannerListener<HhBannerView.BannerItemData> {
    private val bannerView: HhBannerView = itemView.findViewById(R.id.iv_reward_banner)
    /**
     * Copy of the items last handed to the carousel, compared on each refresh to skip a needless
     * reload.
     */
    private val bannerList: MutableList<HhBannerView.BannerItemData> = mutableListOf()

    init {
        bannerView.setOnBannerListener(this)
    }

    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        val dt = payloads["dt"]
        // A missing or null "dt" entry leaves the row unchanged.
        dt ?: return
        refresh(dt as HomePageInfo.BannerInfo)
    }

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // Debug builds throw on a wrong type; release builds only log it and the row keeps its
        // previous content.
        if (itemData.type != 11) {
            val message = "The type(${itemData.type}) mismatch, expect type is 11"
            if (AppInfoService.getInstance().isDebug) {
                throw IllegalStateException(message)
            } else {
                Logger.getInstance().info(message)
            }
        } else {
            refresh(itemData.data as HomePageInfo.BannerInfo)
        }
    }

    private fun refresh(bannerInfo: HomePageInfo.BannerInfo) {
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        params?.apply {
            topMargin = if (bannerInfo.isFirst) {
                R.dimen.__10_dp.getAsPixels()
            } else {
                R.dimen.__44_5_dp.getAsPixels()
            }
        }
        // Tracking runs before the equality check, so a rebind with unchanged items still records
        // one event per item.
        bannerInfo.items?.forEach {
            OmegaTracker.getInstance().trackEvent("hh_mkt_resource_sw", it.logData)
        }
        // Content equality of the lists; null items never match, so they clear the carousel to
        // empty.
        if (bannerList == bannerInfo.items) {
            return
        }
        bannerList.clear()
        bannerInfo.items?.let { data -> bannerList.addAll(data) }
        bannerView.setData(bannerList)
    }

    override fun OnBannerClick(itemData: HhBannerView.BannerItemData, position: Int) {
        // Fast repeated taps are dropped before tracking or navigation.
        if (ClickUtils.ClickFilter.isFastDoubleClick()) {
            return
        }
        val item = itemData as HomeRewardInfo.Data.RewardItem
        OmegaTracker.getInstance().trackEvent("hh_mkt_resource_ck", item.logData)
        // Any other jump type only records the click event.
        when (item.jumpUrlType) {
            JUMP_TYPE_APPLETS -> {
                PageJumpService.getInstance().jump(item.jumpUrl)
            }
            JUMP_TYPE_H5 -> {
                val webService = WebService.getInstance()
                webService.openUrl(itemView.context, item.jumpUrl)
            }
        }
    }

    companion object {
        private const val JUMP_TYPE_H5 = "h5"
        private const val JUMP_TYPE_APPLETS = "applets"

        private val LAYOUT_ID = R.layout.layout_home_reward_banner_carousel_item
        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeBannerViewHolder {
            // attachToRoot is false so the RecyclerView attaches the view itself.
            val view = layoutInflater.inflate(LAYOUT_ID, root, false)
            return HomeBannerViewHolder(view)
        }
    }
}

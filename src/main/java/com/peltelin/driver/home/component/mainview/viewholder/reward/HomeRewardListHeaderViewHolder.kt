/*
 * Shows the header row of a reward list: a title and a "see all" text that opens a link and
 * carries an arrow when a link exists. bind accepts only items of type 7 and passes the cast head
 * to refresh, which stores it in _data and redraws both texts. onClick later reads _data to build
 * and open the URL. build inflates the layout for the adapter.
 */
package com.peltelin.driver.home.component.mainview.viewholder.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.api.WebService
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.util.AppStatistics
import com.peltelin.driver.util.ShareUrlBuilder

class HomeRewardListHeaderViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView), View.OnClickListener {
    override fun onClick(v: View) {
        // Nothing happens before a head has been bound or when its jumpUrl is null; otherwise the
        // link gets the parameter fr=1 through ShareUrlBuilder, is opened in a web page, and a
        // statistics event is reported.
        _data?.let {
            it.jumpUrl?.let {
                ShareUrlBuilder(it).apply {
                    addParam("fr", "1")
                }.build().apply {
                    WebService.getInstance().openWebUrl(itemView.context, this)
                    AppStatistics.report()
                }
            }
        }
    }

    private val mTitleTv: KfTextView
    private val mAllTv: KfTextView
    private var _data: HomeRewardInfo.Data.Head? = null

    init {
        mTitleTv = itemView.findViewById(com.didi.pay.R.id.tv_title)
        mAllTv = itemView.findViewById(R.id.tv_all)
        mAllTv.setOnClickListener(this)
    }

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // Any other type throws in debug builds but is only logged otherwise, so the row keeps
        // showing its previous head.
        if (itemData.type != 7) {
            val msg: String = "The type(${itemData.type}) mismatch, expect type is 7"
            val appInfoService = AppInfoService.getInstance()
            if (appInfoService.isDebug()) {
                throw IllegalStateException(msg)
            } else {
                Logger.getInstance().info(msg)
            }
        } else {
            itemData.data.apply {
                refresh(this as HomeRewardInfo.Data.Head)
            }
        }
    }

    private fun refresh(data: HomeRewardInfo.Data.Head) {
        // Rebinding a head equal to the stored one skips the redraw.
        if (data == _data) {
            return
        }
        _data = data
        mTitleTv.text = _data?.title
        mAllTv.text = _data?.jumpText ?: ""

        // The "more" arrow is only shown when there is a link to open
        if (data.jumpUrl?.takeIf { !StringUtils.isEmpty(it) } != null) {
            mAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_home_reward_more, 0)
        } else {
            mAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    companion object {
        private val LAYOUT_ID = R.layout.layout_home_reward_list_header

        /**
         * attachToRoot is false so that the adapter, not the inflater, attaches the view to the
         * parent.
         */
        fun build(layoutInflater: LayoutInflater, parent: ViewGroup?): HomeRewardListHeaderViewHolder {
            return HomeRewardListHeaderViewHolder(
                    layoutInflater.inflate(LAYOUT_ID, parent, false)
            )
        }
    }
}

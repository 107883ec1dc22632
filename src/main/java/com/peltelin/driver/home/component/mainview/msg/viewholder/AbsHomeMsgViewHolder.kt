/*
 * Base for message rows in the home list. bind is final, so each message item is cast to HomeMsg,
 * drawn by the subclass's refresh, then logged as shown under "home". Subclasses use the helpers
 * to show a tag label and to send button or card taps to MsgActions with a click log.
 */
package com.peltelin.driver.home.component.mainview.msg.viewholder

import android.view.View
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.msg.MsgActions
import com.peltelin.driver.msg.db.HomeMsg
import com.peltelin.driver.util.AppStatistics

/**
 * desc: 首页消息列表ViewHolder的基类
 */
abstract class AbsHomeMsgViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {

    abstract fun refresh(msg: HomeMsg)

    final override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // Only message item types (3, 5, 6) are handled here
        if (itemData.type == 3
                || itemData.type == 5
                || itemData.type == 6) {
            // Types 3, 5 and 6 must carry a HomeMsg, or this cast throws ClassCastException.
            val data = itemData.data as HomeMsg
            refresh(data)
            AppStatistics.track("home", data.mStatisticsContent)
        } else if (AppInfoService.getInstance().isDebug) {
            // Outside debug builds a mismatched type is skipped, so the row keeps its earlier
            // content.
            throw IllegalStateException("The type(" + itemData.type + ") mismatch, expect type is 3 or 6 or 5")
        }
    }

    protected open fun refreshTagView(tagInfo: HomeMsg.Tag?, tagView: KfTextView): HomeMsg.Tag? {
        val fix = tagInfo

        // The tag, even null, is kept on the view so it can be read back later.
        tagView.tag = fix

        // A null Tag and empty text both hide the view.
        if (!StringUtils.isEmpty(fix?.mText)) {
            tagView.visibility = View.VISIBLE
            tagView.text = fix?.mText
        } else {
            tagView.visibility = View.GONE
        }

        return fix
    }

    protected open fun performButtonClick(msg: HomeMsg) {
        // A button tap passes 1 to MsgActions; a card tap passes 3. The click is logged after
        // handling.
        MsgActions.handle(itemView.context, msg, 1)
        AppStatistics.trackClick("home", msg.mStatisticsContent)
    }

    protected open fun performCardClick(msg: HomeMsg) {
        MsgActions.handle(itemView.context, msg, 3)
        AppStatistics.trackClick("home", msg.mStatisticsContent)
    }
}

/*
 * Reuses the normal message card unchanged: views, binding and clicks come from
 * HomeNormalMsgViewHolder.
 */
package com.peltelin.driver.home.component.mainview.msg.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peltelin.driver.msg.db.HomeMsg

class HomeServeNoticeMsgViewHolder(itemView: View) : HomeNormalMsgViewHolder(itemView) {
    override fun performCardClick(msg: HomeMsg) {
        super.performCardClick(msg)
    }

    companion object {
        fun build(layoutInflater: LayoutInflater, group: ViewGroup?): HomeServeNoticeMsgViewHolder {
            // Inflates with the layoutId in scope here and leaves the view unattached to group.
            return HomeServeNoticeMsgViewHolder(layoutInflater.inflate(layoutId, group, false))
        }
    }
}

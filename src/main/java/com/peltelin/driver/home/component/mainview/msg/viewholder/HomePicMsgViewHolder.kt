/*
 * Binds a HomeMsg to a card that shows a tag label, a title, highlighted text and a picture loaded
 * from a URL, and sends taps on the whole card to performCardClick. build inflates the card
 * layout, init looks up the views and makes the holder its own click listener, and refresh stores
 * the bound message that onClick later hands on, so refresh must run before any tap.
 */
package com.peltelin.driver.home.component.mainview.msg.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.msg.db.HomeMsg

class HomePicMsgViewHolder(itemView: View) : AbsHomeMsgViewHolder(itemView), View.OnClickListener {
    private val labelView: KfTextView
    private val titleView: KfTextView
    private val contentView: KfTextView
    private val picView: NetImageView
    private var currentMsg: HomeMsg? = null

    companion object {
        private val layoutId = R.layout.layout_home_pic_msg_cardview

        fun build(layoutInflater: LayoutInflater, group: ViewGroup?): HomePicMsgViewHolder {
            // Passing false leaves the view unattached, so the list decides when to add it to
            // group.
            return HomePicMsgViewHolder(layoutInflater.inflate(layoutId, group, false))
        }
    }

    init {
        labelView = itemView.findViewById(R.id.msg_card_label_view)
        titleView = itemView.findViewById(R.id.tv_titlebar_title)
        // the content view id comes from the other app module's resources
        contentView = itemView.findViewById(com.hongyang.driver.R.id.multiLineTextView)
        picView = itemView.findViewById(R.id.iv_card_with_pic)
        itemView.setOnClickListener(this)
    }

    override fun refresh(msg: HomeMsg) {
        // Equal messages return early, so loading the image and setting text are skipped when
        // nothing changed.
        if (currentMsg == msg) return
        currentMsg = msg
        refreshTagView(msg.mTag, labelView)
        // A null title clears the view rather than leaving the previous card's text.
        titleView.text = msg.mTitle ?: ""
        contentView.text = StringUtils.highlightText(msg.mText ?: "", AppInfoService.getInstance().highlightColor)
        picView.loadImage(msg.mLeftPicUrl)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // currentMsg is only set in refresh, so a tap relies on refresh having run first.
            itemView.id -> performCardClick(currentMsg!!)
        }
    }
}

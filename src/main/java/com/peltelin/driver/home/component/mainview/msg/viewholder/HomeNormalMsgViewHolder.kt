/*
 * Binds a HomeMsg to the text card and routes taps. refresh stores the message and fills the tag,
 * title, highlighted text and button. onClick uses that stored message to run either the button
 * action or the card action. The card and the button share this one listener and are told apart by
 * view identity.
 */
package com.peltelin.driver.home.component.mainview.msg.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.msg.db.HomeMsg

/**
 * A text card (type 3): tag, title, text and an optional action button; a tap on the card or on
 * the button runs the card's action.
 */
open class HomeNormalMsgViewHolder(itemView: View) : AbsHomeMsgViewHolder(itemView), View.OnClickListener {
    private val labelView: KfTextView = itemView.findViewById(R.id.msg_card_label_view)
    private val titleView: KfTextView = itemView.findViewById(R.id.tv_titlebar_title)
    private val contentView: KfTextView = itemView.findViewById(com.hongyang.driver.R.id.multiLineTextView)
    private val buttonView: KfTextView = itemView.findViewById(R.id.msg_card_button)
    /**
     * Null until the first refresh; taps before then do nothing.
     */
    private var currentMsg: HomeMsg? = null

    companion object {
        val layoutId = R.layout.layout_home_msg_cardview

        fun build(layoutInflater: LayoutInflater, group: ViewGroup?): HomeNormalMsgViewHolder {
            return HomeNormalMsgViewHolder(layoutInflater.inflate(layoutId, group, false))
        }
    }

    init {
        itemView.setOnClickListener(this)
        buttonView.setOnClickListener(this)
    }

    override fun refresh(msg: HomeMsg) {
        currentMsg = msg
        refreshTagView(msg.mTag, labelView)
        // A null title or text shows as empty, so a recycled holder never keeps the previous
        // card's words.
        titleView.text = msg.mTitle ?: ""
        contentView.text = StringUtils.highlightText(msg.mText ?: "", AppInfoService.getInstance().highlightColor)
        val button = msg.mActionButton
        // A button without text is hidden just like a missing one. Setting GONE explicitly also
        // clears a button left visible by a recycled card.
        if (button != null && !StringUtils.isEmpty(button.mText)) {
            buttonView.visibility = View.VISIBLE
            buttonView.text = button.mText
        } else {
            buttonView.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        val msg = currentMsg ?: return
        // Identity check: a tap on the button runs only the button action, not the card's action
        // as well.
        if (v === buttonView) {
            performButtonClick(msg)
        } else {
            performCardClick(msg)
        }
    }
}

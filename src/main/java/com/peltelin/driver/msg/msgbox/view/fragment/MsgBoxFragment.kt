/*
 * Shows the message box as a paged list. Page 1 loads when the view is created, and the adapter's
 * load-more callback asks for the page after the last one shown. Network answers move to the main
 * thread before they touch the adapter. A successful page replaces the list when it is page 1 and
 * is appended otherwise, then has_more sets the footer to loading or end. Tapping a row sends a
 * read request, runs the card's click action and redraws the row.
 */
package com.peltelin.driver.msg.msgbox.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.tools.utils.ThreadUtils
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager
import com.peltelin.driver.R
import com.peltelin.driver.msg.MsgActions
import com.peltelin.driver.msg.db.HomeMsg
import com.peltelin.driver.msg.msgbox.model.PagerInfo
import com.peltelin.driver.msg.msgbox.remote.MessageBoxPageLoader
import com.peltelin.driver.msg.msgbox.remote.MessageReadRequester
import com.peltelin.driver.msg.msgbox.view.widgets.loadmore.LoadMoreAdapter

/**
 * The message box's list: pages of messages from the server, the next page loaded when the list
 * is scrolled to its end; a tap marks the message read on the server and opens its page.
 */
class MsgBoxFragment : Fragment() {

    private val loader = MessageBoxPageLoader()
    private val adapter = MsgAdapter()
    /**
     * Last page shown successfully. It changes only in showPage, so a failed request leaves it as
     * it was and the next load-more asks for the same page number again.
     */
    private var pageNo = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_msg_box, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.msg_box_list)
        list.layoutManager = KfLinearLayoutManager(requireContext())
        list.adapter = adapter
        adapter.setOnLoadMoreListener { loadPage(pageNo + 1) }
        loadPage(1)
    }

    private fun loadPage(page: Int) {
        loader.fetchPage(requireContext(), LIST_TYPE, page, PAGE_SIZE, object : NetCallback<PagerInfo> {
            override fun onSuccess(tag: String?, response: PagerInfo?) {
                ThreadUtils.runOnUiThread(Runnable { showPage(page, response) })
            }

            override fun onFailure(tag: String?, response: BaseNetResponse?) {
                // A failed page hides the footer; the rows already shown stay.
                ThreadUtils.runOnUiThread(Runnable { adapter.setFooterVisible(false) })
            }
        })
    }

    private fun showPage(page: Int, info: PagerInfo?) {
        pageNo = page
        val msgs = info?.data?.mList ?: emptyList()
        // Page 1 clears first so a reload does not append duplicates after the old rows. A null
        // response or list adds nothing but still updates the footer.
        if (page == 1) adapter.msgs.clear()
        adapter.msgs.addAll(msgs)
        // A missing or false has_more sets the end footer.
        if (info?.data?.mHasMore == true) adapter.setFooterLoading() else adapter.setFooterEnd()
        adapter.notifyDataSetChanged()
    }

    private fun onMsgClick(msg: HomeMsg, position: Int) {
        MessageReadRequester().markRead(msg.mMsgId)
        MsgActions.handle(requireContext(), msg, MsgActions.CLICK_CARD)
        adapter.notifyItemChanged(position)
    }

    private inner class MsgAdapter : LoadMoreAdapter<MsgViewHolder>(null) {
        val msgs = ArrayList<HomeMsg>()

        override fun getDataCount(): Int = msgs.size

        override fun getDataViewType(position: Int): Int = 0

        override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder =
            MsgViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_msg_box_item, parent, false))

        override fun onBindDataViewHolder(viewHolder: MsgViewHolder, position: Int) {
            val msg = msgs[position]
            viewHolder.title.text = msg.mTitle ?: ""
            viewHolder.text.text = msg.mText ?: ""
            viewHolder.unread.visibility = if (msg.mRead == 0) View.VISIBLE else View.INVISIBLE
            // adapterPosition is read at click time, since the bound position may be stale after
            // rows are inserted or removed.
            viewHolder.itemView.setOnClickListener { onMsgClick(msg, viewHolder.adapterPosition) }
        }
    }

    private class MsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.msg_box_title)
        val text: TextView = itemView.findViewById(R.id.msg_box_text)
        val unread: View = itemView.findViewById(R.id.msg_box_unread)
    }

    companion object {
        private const val LIST_TYPE = 0
        private const val PAGE_SIZE = 20
    }
}

/*
 * Drives the home RecyclerView from a list of ItemData rows. setItems hands a copy to
 * HomeListAdapterRefresh, and mList is the shown list that every position lookup reads.
 * DiffCallback decides which rows are the same and what changed. onCreateViewHolder maps row types
 * to holders, and attach and detach events pass straight to the holders. When a change carries
 * payload maps, the partial bind merges them and lets the holder update only those keys.
 */
package com.peltelin.driver.home.component.mainview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.home.component.mainview.msg.viewholder.HomeNormalMsgViewHolder
import com.peltelin.driver.home.component.mainview.msg.viewholder.HomePicMsgViewHolder
import com.peltelin.driver.home.component.mainview.msg.viewholder.HomeServeNoticeMsgViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.banner.HomeBannerViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.emptytips.HomeEmptyViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.header.HomeHeaderViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.reward.HomeRewardListHeaderViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.reward.HomeRewardWebCardViewHolder
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.msg.db.HomeMsg

/**
 * The home list: one row per [ItemData], its holder chosen by the row type. A new list is diffed
 * against the shown one and applied with partial payloads where a row only changed.
 */
class HomeListAdapter : RecyclerView.Adapter<HomeListAdapter.AbsViewHolder>() {

    /** One row: its type and what it shows. */
    class ItemData(val type: Int, val data: Any?)

    /** The holder of a row type. */
    abstract class AbsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(itemData: ItemData, position: Int)

        /** Applies a row's changed parts only. */
        open fun bindPartial(payloads: MutableMap<String, Any?>) {
        }

        open fun onViewAttachedToWindow() {
        }

        open fun onViewDetachedFromWindow() {
        }
    }

    /**
     * Typed as List<Any> but cast to ItemData on every read. Anything else put here throws
     * ClassCastException in item() or DiffCallback.
     */
    internal var mList: List<Any> = emptyList()

    /**
     * Built on first use by HomeListAdapterUpdateCallback. A batching callback merges consecutive
     * updates of the same kind until dispatchLastEvent is called.
     */
    internal val mUpdateCallback: BatchingListUpdateCallback by lazy { HomeListAdapterUpdateCallback(this).invoke() }

    /** Shows the rows, diffed against the shown ones on the calling thread. */
    fun setItems(list: List<ItemData>) {
        // Copying the list means later changes to the caller's list cannot alter the rows being
        // diffed.
        HomeListAdapterRefresh(this, ArrayList<Any>(list)).invoke()
    }

    private fun item(position: Int): ItemData = mList[position] as ItemData

    override fun getItemCount(): Int = mList.size

    override fun getItemViewType(position: Int): Int = item(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Types without a branch, such as TYPE_EMPTY (1) or an unused value like 4, get the empty
        // holder.
        return when (viewType) {
            TYPE_HEADER -> HomeHeaderViewHolder.build(inflater, parent)
            TYPE_NORMAL_MSG -> HomeNormalMsgViewHolder.build(inflater, parent)
            TYPE_PIC_MSG -> HomePicMsgViewHolder.build(inflater, parent)
            TYPE_SERVE_NOTICE_MSG -> HomeServeNoticeMsgViewHolder.build(inflater, parent)
            TYPE_REWARD_HEADER -> HomeRewardListHeaderViewHolder.build(inflater, parent)
            TYPE_WEB_CARD -> HomeRewardWebCardViewHolder.build(inflater, parent)
            TYPE_BANNER -> HomeBannerViewHolder.build(inflater, parent)
            else -> HomeEmptyViewHolder.build(inflater, parent)
        }
    }

    override fun onBindViewHolder(holder: AbsViewHolder, position: Int) {
        holder.bind(item(position), position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: AbsViewHolder, position: Int, payloads: MutableList<Any>) {
        // No payloads means a full rebind. This is the case for a fresh bind, or a change whose
        // getChangePayload returned null.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        // Several payloads may queue before one bind, and each must be a Map. Merging them in
        // order keeps the latest value per key; for example, {t=A} then {t=B, d=C} binds t=B and
        // d=C.
        val merged = HashMap<String, Any?>()
        payloads.forEach { merged.putAll(it as Map<String, Any?>) }
        holder.bindPartial(merged)
    }

    override fun onViewAttachedToWindow(holder: AbsViewHolder) {
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: AbsViewHolder) {
        holder.onViewDetachedFromWindow()
    }

    /**
     * Rows are the same when of one type and key (message id, web card URL, single rows by type);
     * a changed header, banner or web card gives the parts its holder binds partially.
     */
    class DiffCallback(private val oldList: List<Any>, private val newList: List<Any>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition] as ItemData
            val new = newList[newItemPosition] as ItemData
            // Rows of different types are never the same row, so a type change becomes a removal
            // plus an insertion.
            if (old.type != new.type) return false
            val o = old.data
            val n = new.data
            // For other data of the same type the rows count as one row, so a single header or
            // banner row is matched by type alone.
            return when {
                o is HomeMsg && n is HomeMsg -> o.mMsgId == n.mMsgId
                o is HomeRewardInfo.Data.WebCard && n is HomeRewardInfo.Data.WebCard -> o.url == n.url
                // A reward head matches only an equal head, so a changed head is replaced rather
                // than updated in place.
                o is HomeRewardInfo.Data.Head && n is HomeRewardInfo.Data.Head -> o == n
                else -> true
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val o = (oldList[oldItemPosition] as ItemData).data
            val n = (newList[newItemPosition] as ItemData).data
            // Web cards compare by ratio only, so a card with the same URL and ratio is not
            // rebound even if its other fields differ. All other data uses equals.
            return if (o is HomeRewardInfo.Data.WebCard && n is HomeRewardInfo.Data.WebCard) o.ratio == n.ratio else o == n
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val o = (oldList[oldItemPosition] as ItemData).data
            val n = (newList[newItemPosition] as ItemData).data
            // Called only for rows that are the same but changed. A header sends title, desc and
            // status as t, d and s for HomeHeaderContainerView.bindPartial. A banner sends its
            // whole new data as dt, and a web card sends its new ratio as r. Null leads to a full
            // rebind.
            return when {
                o is HomePageInfo.HeaderInfo && n is HomePageInfo.HeaderInfo ->
                    mutableMapOf<String, Any?>("t" to n.title, "d" to n.desc, "s" to n.status)
                n is HomePageInfo.BannerInfo -> mutableMapOf<String, Any?>("dt" to n)
                n is HomeRewardInfo.Data.WebCard -> mutableMapOf<String, Any?>("r" to n.ratio)
                else -> null
            }
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_EMPTY = 1
        const val TYPE_NORMAL_MSG = 3
        const val TYPE_PIC_MSG = 5
        const val TYPE_SERVE_NOTICE_MSG = 6
        const val TYPE_REWARD_HEADER = 7
        const val TYPE_WEB_CARD = 10
        const val TYPE_BANNER = 11

        /** The row type of a card: show type 2 has a picture, 3 is a serving notice. */
        @JvmStatic
        fun msgItemType(msg: HomeMsg): Int = when (msg.mShowType) {
            // Example: show type 2 gives 5 (TYPE_PIC_MSG), 3 gives 6, and any other value, such as
            // 0 or 1, gives 3.
            2 -> TYPE_PIC_MSG
            3 -> TYPE_SERVE_NOTICE_MSG
            else -> TYPE_NORMAL_MSG
        }
    }
}

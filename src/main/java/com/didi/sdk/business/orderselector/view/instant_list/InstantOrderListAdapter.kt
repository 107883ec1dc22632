/*
 * Shows a flat list of Data entries as order cards, banners or a footer, using each entry's
 * DataType ordinal as its view type. Card holders send clicks to onClick, which either forwards a
 * refresh request or passes the BroadOrder at the grab button's tagged index to the business
 * listener. Card holders also report the tips pop they show, and the adapter keeps it until the
 * scroll stops, it is replaced or the list is detached. A scroll listener is added when the
 * adapter attaches to a RecyclerView and removed when it detaches. refreshData resets the grab
 * buttons before it replaces every entry.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorBannerView
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.tools.widgets.GuidePop

class InstantOrderListAdapter : RecyclerView.Adapter<BaseRecyclerViewHolder>(), View.OnClickListener, OrderChooserViewHolder.OnTipsPopShownListener {

    /**
     * The ordinals serve as view type ids in both getItemViewType and onCreateViewHolder, so
     * reordering these constants changes every id.
     */
    enum class DataType {
        CONTENT,   //正文类型
        FOOTER,    //底部脚标类型
        BANNER     //横幅类型
    }

    //用于传递Adapter正文使用的数据
    class Data(
            val type: DataType,     //数据类型
            var rawIndex: Int = 0,  //当前数据在原始数据组中的位置
            var data: Any? = null) { //数据，在不同类型时使用不同类型的数据
        /**
         * This is null when data is not a List, and its elements are not checked.
         */
        val bannerList: List<Any?>? get() = data as? List<Any?>
    }

    /**
     * An index into this list is an adapter position, so onClick and onBindViewHolder look up
     * entries here with no offset.
     */
    private val mList = ArrayList<Data>()  //数据集合

    private var mOnBusinessOperatorListener: OnBusinessOperatorListener? = null
    /**
     * Only the most recently reported pop is held, so hideTipsPop dismisses that one alone.
     */
    private var mShowingGuidePop: GuidePop? = null
    private val _layoutInflater by lazy {
        LayoutInflater.from(ContextProviderService.getInstance().context)
    }

    private val mScrollListener = ScrollListener(this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder {
        return when (viewType) {
            DataType.CONTENT.ordinal -> {
                val view = _layoutInflater.inflate(R.layout.layout_instant_order_card, parent, false)
                OrderChooserViewHolder(view, this)
            }
            DataType.BANNER.ordinal -> {
                val view = OrderSelectorBannerView(parent.context)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                BannerViewHolder(view)
            }
            DataType.FOOTER.ordinal -> {
                val view = _layoutInflater.inflate(R.layout.layout_order_selector_order_list_footer, parent, false)
                FootViewViewHolder(view)
            }
            else -> throw IllegalStateException("Unknown item")

        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder, position: Int) {
        val data = mList[position]
        holder.bind(data, position, this)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        return mList[position].type.ordinal
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.refreshTipsBtn -> {
                mOnBusinessOperatorListener?.onRequestRefresh()
            }
            R.id.grabBtn -> {
                // The tag is taken as an index into mList, and the entry found there is then cast
                // to BroadOrder, so the tag must hold a content entry's position.
                val index = v.tag as Int
                mOnBusinessOperatorListener?.also {
                    val order = mList[index].data as BroadOrder
                    it.onGrabBtnClick(v, index, order)
                }
            }
        }
    }

    fun setOnBusinessOperatorListener(listener: OnBusinessOperatorListener?) {
        this.mOnBusinessOperatorListener = listener
    }

    @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun onViewAttachedToWindow(holder: BaseRecyclerViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only content cards raise a show event, and they pass their current adapter position.
        if (holder is OrderChooserViewHolder) {
            mOnBusinessOperatorListener?.apply {
                //注意，这里应给出真实的位置
                this.onOrderCardShow(holder.itemView, holder.adapterPosition, holder.order)
            }
        }
    }

    @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun onViewDetachedFromWindow(holder: BaseRecyclerViewHolder) {
        if (holder is OrderChooserViewHolder) {
            // A detached card keeps no listener while it is off screen.
            holder.setListener(null)
        }
        super.onViewDetachedFromWindow(holder)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(mScrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // The scroll listener is removed and any open pop is dismissed before the adapter lets go
        // of the RecyclerView, so no pop stays on screen after the list is gone.
        recyclerView.removeOnScrollListener(mScrollListener)
        hideTipsPop()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun refreshData(list: List<Data>) {
        // Grab button state is reset before the new entries are bound.
        OrderSelectorGrabButton.reset()
        this.mList.clear()
        this.mList.addAll(list)
        // The whole list is replaced, so every item is rebound.
        notifyDataSetChanged()
    }

    override fun onTipsPopShown(pop: GuidePop) {
        mShowingGuidePop = pop
    }

    /**
     * 列表停止滚动时收起提示气泡
     */
    fun onScrollStopped() {
        hideTipsPop()
    }

    fun hideTipsPop() {
        mShowingGuidePop?.also {
            it.dismiss()
            // Clearing the field turns a repeat call into a no-op.
            mShowingGuidePop = null
        }
    }
}

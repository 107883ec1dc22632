/*
 * Shows the instant order list in a RecyclerView inside a pull-to-refresh layout, and turns user
 * gestures into view-model calls and tracking reports. Pull, load-more, retry, sort selection and
 * grab clicks each send a report through OrderSelectorTrack.Report, mostly tagged with the session
 * id from acquireSessionId, and then call a view-model method. Results come back through LiveData
 * streams observed in onActivityCreated. The observer objects there receive this fragment and
 * reach its views and dialogs through the internal accessors. Listeners, dialogs and the adapter
 * binding are set in onViewCreated and torn down in onDestroyView, so the view can be recreated
 * while the shared view model and the lazy adapter survive.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.orderselector.track.OrderSelectorTrack
import com.didi.sdk.business.orderselector.view.widgets.DoubleClickRelativeLayout
import com.didi.sdk.business.orderselector.view.widgets.OrderSelectorGrabButton
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabLoadingDialog
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderSortTypeDialog
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.didi.sdk.business.orderselector.view.widgets.dialog.OrderGrabFailDialogFactory
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_instant_order_selector.*

class InstantOrderListFragment : Fragment(), View.OnClickListener, OnBusinessOperatorListener,
    DoubleClickRelativeLayout.OnDoubleClickListener,
    OrderSortTypeDialog.OnSelectedListener,
    OnLoadMoreListener, OnRefreshListener {

    private var mErrorViewHolder: ErrorViewHolder? = null
    internal var mGrabLoadingDialog: OrderGrabLoadingDialog? = null
    internal var mSortTypeDialog: OrderSortTypeDialog? = null
    // Scoped to the host activity, so the same instance outlives this fragment's view and is
    // shared with any other fragment of that activity that asks for InstantOrderListViewModel.
    private val mViewModel by activityViewModels<InstantOrderListViewModel>()
    internal val viewModel: InstantOrderListViewModel get() = mViewModel
    private val mGrabDialogFactory = OrderGrabFailDialogFactory()
    // Created on first access and kept for the fragment's lifetime; its business callbacks, such
    // as grab clicks, card shows and retry requests, come back to this fragment.
    internal val mAdapter:InstantOrderListAdapter by lazy {
        InstantOrderListAdapter().apply {
            this.setOnBusinessOperatorListener(this@InstantOrderListFragment)
        }
    }
    internal val adapter: InstantOrderListAdapter get() = mAdapter
    // Exposes this fragment only as the listener interface, so outside objects can trigger
    // onRequestRefresh and the other callbacks without holding the concrete type.
    internal val refreshController: OnBusinessOperatorListener get() = this
    // Hides the adapter's tips pop-up when run; the fragment only builds it, so whoever posts it
    // decides when.
    internal val updateOrderList = Runnable { mAdapter.hideTipsPop() }
    internal val orderListErrorViewHolder: ErrorViewHolder? get() = mErrorViewHolder
    // Unlike orderListErrorViewHolder, reading this goes through getErrorView and may build a new
    // holder.
    internal val errorViewHolder: ErrorViewHolder? get() = getErrorView()
    private val mBackPressedCallback = FragmentBackPressedCallback(this, true)
    private val mHidePopRunnable : Runnable = RefreshRunnable(this)

    companion object {
        private const val TAG = "orders -> "
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Tied to viewLifecycleOwner, so the back-press callback is removed with the view and
        // added again on each recreation instead of piling up.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, mBackPressedCallback)
        return inflater.inflate(R.layout.fragment_instant_order_selector, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.setOnDoubleClickListener(this)
        sortTypeView.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = mAdapter

        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setRefreshResultView(succeedView)
        // Called last, after the list, adapter and refresh listeners are in place, so the view
        // model sets up against a fully wired screen.
        mViewModel.setup(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each observer is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed; a re-registered one receives the latest value, which restores state such as
        // the sort type or page on a new view.
        mViewModel.sortTypeInfo.observe(viewLifecycleOwner, SortTypeObserver(mViewModel, this))
        mViewModel.autoRefreshStatus.observe(viewLifecycleOwner, AutoRefreshObserver(this))
        mViewModel.closeRefreshStatus.observe(viewLifecycleOwner, AutoRefreshStateObserver(this))
        mViewModel.toastInfo.observe(viewLifecycleOwner, ToastObserver)
        mViewModel.loadingState.observe(viewLifecycleOwner, LoadingStateObserver(this))
        mViewModel.grabNoticeDialogInfo.observe(viewLifecycleOwner, DialogInfoObserver(this))
        mViewModel.interceptDialogInfo.observe(viewLifecycleOwner, SetOnlineStatusObserver(this))
        mViewModel.refreshLayoutState.observe(viewLifecycleOwner, RefreshStateObserver(this))
        mViewModel.pageInfo.observe(viewLifecycleOwner, PageTypeObserver(this))
    }


    override fun onDestroyView() {
        headerView.setOnDoubleClickListener(null)
        sortTypeView.setOnClickListener(null)
        // Dialogs are dismissed and their references cleared so none outlives the view; the sort
        // dialog also loses its listener, so a late selection cannot reach this fragment.
        mSortTypeDialog?.apply {
            dismiss()
            setSelectListener(null)
            mSortTypeDialog = null
        }
        mGrabLoadingDialog?.apply {
            dismiss()
            mGrabLoadingDialog = null
        }
        refreshLayout.setOnLoadMoreListener(null)
        refreshLayout.setOnRefreshListener(null)
        refreshLayout.setRefreshResultView(null)

        // Detaching the adapter lets the old RecyclerView be released while the lazy adapter stays
        // in the fragment for the next onViewCreated.
        recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        //下拉刷新
        OrderSelectorTrack.Report.reportRefresh(mViewModel.acquireSessionId())
        // When the error screen is showing, a pull retries with true, while the retry button in
        // onClick passes false to the same call; otherwise a normal pull-to-refresh is requested.
        if (mErrorViewHolder?.isErrorVisible() == true) {
            mViewModel.refreshRetry(true)
        } else {
            mViewModel.notifyPullToRefresh()
        }
    }

    // A load-more gesture is reported as a refresh and handled by notifyLoadMore.
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        OrderSelectorTrack.Report.reportRefresh(mViewModel.acquireSessionId())
        mViewModel.notifyLoadMore()
    }

    // A retry request is reported as a retry and handled by notifyGrabFailed.
    override fun onRequestRefresh() {
        //重试刷新
        OrderSelectorTrack.Report.reportRetry()
        mViewModel.notifyGrabFailed()
    }

    override fun onGrabBtnClick(view: View?, position: Int, broadOrder: BroadOrder?) {
        // Both checks guard the smart cast: cheatModel exists only on OrderSelectorGrabButton, so
        // a null order or any other view type throws IllegalAccessException instead of grabbing.
        if (view !is OrderSelectorGrabButton || broadOrder == null) {
            throw IllegalAccessException("Use OrderSelectorGrabButton instead")
        }
        OrderSelectorTrack.Report.reportGrabClick(mViewModel.acquireSessionId(), broadOrder.mOid, broadOrder.dispatchType)
        mViewModel.grabOrder(position, broadOrder, view.cheatModel)
    }

    override fun onOrderCardShow(view: View?, position: Int, broadOrder: BroadOrder?) {
        // A null order is skipped silently, so only real orders are reported as shown.
        broadOrder?.let {
            OrderSelectorTrack.Report.reportOrderShow(mViewModel.acquireSessionId(), it.mOid, it.dispatchType)
        }
    }

    override fun onSortTypeSelected(item: OrderSelectorSortType, index: Int) {
        OrderSelectorTrack.Report.reportSortSelected(mViewModel.acquireSessionId(), item.name)
        mViewModel.notifyRankTypeChanged(item, index)
    }

    override fun onDoubleClick(view: View?): Boolean {
        // Only a double click on the header is consumed, scrolling the list back to its first
        // item; other views get false so they can handle it themselves.
        return if (view?.id == headerView.id) {
            recyclerView.smoothScrollToPosition(0)
            true
        } else {
            false
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.sortTypeView -> {
                OrderSelectorTrack.Report.reportSortClick(mViewModel.acquireSessionId())
                // Shows nothing while mSortTypeDialog is still null; this fragment never assigns
                // it, so the dialog has to be set through the internal field first.
                mSortTypeDialog?.show(parentFragmentManager, "orderRankDialog")
            }
            // This fragment does not register the retry button itself; ErrorViewHolder is handed
            // this fragment when it is built.
            R.id.noticeRetryBtn -> {
                OrderSelectorTrack.Report.reportRetry()
                mViewModel.refreshRetry(false)
            }
        }
    }

    // Returns the same factory for the fragment's lifetime, typed as the DialogServiceProvider
    // interface so callers depend only on that.
    fun getGrabDialogFactory(): DialogServiceProvider.DialogFactory? = mGrabDialogFactory

    private fun getErrorView(): ErrorViewHolder? {
        // Builds a holder when none exists or when errorView is non-null, inflating errorView and
        // passing two callbacks: one shows the list and enables pull refresh, and the other hides
        // the list and disables refresh, so refresh gestures follow whichever of the list and the
        // error screen is visible.
        if (mErrorViewHolder == null || errorView != null) {
            mErrorViewHolder = ErrorViewHolder(
                errorView!!.inflate(), this,
                {
                    recyclerView.visibility = View.VISIBLE
                    refreshLayout.setRefreshEnabled(true)
                },
                {
                    recyclerView.visibility = View.GONE
                    refreshLayout.setRefreshEnabled(false)
                }
            )
        }
        return mErrorViewHolder
    }
}

/*
 * Drives the instant order list page: it holds the LiveData the page observes (page type, dialogs,
 * toasts, sort options, refresh-layout commands, grab loading and two countdowns) and forwards
 * user actions to an InstantOrderRequestManager. The manager is built with lambdas that read this
 * model's lifecycle owner, touch record and current sort type each time they are called, and gets
 * ListFetchCallback and OrderGrabCallback wrapping this model. setup must run first, because it
 * supplies the lifecycle owner the manager's first lambda unwraps with !!, registers the list
 * callback and starts the first load. Beside the requests run an auto-refresh countdown and a
 * close-alert countdown, whose running state feeds the auto-refresh listener's preparing-close
 * flag. onCleared stops both countdowns and releases the manager.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.model.BroadOrderCheatModel
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.constants.OrderSelectorConstants
import com.didi.sdk.business.orderselector.constants.RefreshLayoutState
import com.didi.sdk.business.orderselector.model.AutoRefreshState
import com.didi.sdk.business.orderselector.model.GrabLoadingState
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.business.orderselector.model.OrderSelectorPageType
import com.didi.sdk.business.orderselector.model.OrderSelectorSortInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorSortType
import com.didi.sdk.business.orderselector.track.OrderSelectorTracker
import com.didi.sdk.business.orderselector.time.Clock
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity
import com.didi.sdk.business.orderselector.view.SessionIdProvider
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.view.FetchDataCallback
import com.didi.sdk.tools.utils.UiThreadHandler

/**
 *  实时列表页 ViewModel
 */
open class InstantOrderListViewModel : ViewModel(), LifecycleObserver, OrderSelectorActivity.ViewTouchEventDispatcher, SessionIdProvider {

    /**
     * Null until setup; the request manager's owner lambda throws if it is called before then.
     */
    private var mLifeCycleOwner: LifecycleOwner? = null
    internal val lifecycleOwner: LifecycleOwner? get() = mLifeCycleOwner
    /**
     * Cleared by each refresh-type action; notifyPageStarted refreshes on ON_START only while it
     * is true.
     */
    private var _isPageDirty: Boolean = false

    // 父布局所需信息
    private val _pageInfo = MutableLiveData<OrderSelectorPageType>()
    val pageInfo: LiveData<OrderSelectorPageType> get() = _pageInfo
    /**
     * Internal accessors like this one give the writable LiveData to other classes in the module,
     * while the page sees only the read-only view.
     */
    internal val pageInfoMutable get() = _pageInfo

    /**
     * 抢单提示的 dialog info
     */
    private val _grabNoticeDialogInfo = MutableLiveData<DialogServiceProvider.DialogInfo>()
    val grabNoticeDialogInfo: LiveData<DialogServiceProvider.DialogInfo> = _grabNoticeDialogInfo
    internal val grabNoticeDialogInfoMutable get() = _grabNoticeDialogInfo

    /**
     * 抢单弹窗按钮点击回调
     */
    val grabBtnClickCallback: DialogServiceProvider.ButtonClickCallback = DialogClickListener(this)

    /**
     * 截单提示抢乘司机是否下线弹框数据
     */
    private val _interceptDialogInfo = MutableLiveData<OnlineStateServiceProvider.SetOnlineStatusResponse>()
    val interceptDialogInfo: LiveData<OnlineStateServiceProvider.SetOnlineStatusResponse> = _interceptDialogInfo
    internal val interceptDialogInfoMutable get() = _interceptDialogInfo

    /**
     * Holds the most recent auto-refresh timer so the next start, or onCleared, can cancel it.
     */
    private var _autoRefreshTimer: RestartableCountDownTimer? = null

    private val _autoRefreshStatus = MutableLiveData<AutoRefreshState>(AutoRefreshState())
    val autoRefreshStatus: LiveData<AutoRefreshState> = _autoRefreshStatus
    internal val autoRefreshStatusMutable get() = _autoRefreshStatus

    private val _toastInfo = MutableLiveData<String>()
    val toastInfo: LiveData<String> get() = _toastInfo
    internal val toastInfoMutable get() = _toastInfo

    private val _sortTypeInfo = MutableLiveData(OrderSelectorSortInfo())
    var sortTypeInfo: LiveData<OrderSelectorSortInfo> = _sortTypeInfo

    private val _refreshLayoutState = MutableLiveData<RefreshLayoutState>()
    val refreshLayoutState: LiveData<RefreshLayoutState> get() = _refreshLayoutState
    internal val refreshLayoutStateMutable get() = _refreshLayoutState

    /**
     * Stores the status in _bizStatus and reports it with the current session id from the request
     * manager.
     */
    fun trackPageShow(status: Int) {
        this._bizStatus = status
        // 埋点通知

        OrderSelectorTracker.rankTypeChanged(acquireSessionId(), status)
    }

    /**
     * 触摸事件记录，用于构造 OrderSelectorCheatModel
     */
    private val touchEventHolder: BroadOrderCheatModel = BroadOrderCheatModel()

    /**
     * Resolved once, when the companion is first used, through getAsString.
     */
    companion object {
        // 抢单弹窗数据
        val DEFAULT_GRAB_INTERCEPT_TITLE: String = R.string.order_grab_result_tips_title_default.getAsString()
        val DEFAULT_GRAB_INTERCEPT_CONTENT: String = R.string.order_grab_result_tips_msg_default.getAsString()
        val DEFAULT_GRAB_INTERCEPT_BUTTON: String = R.string.continue_pick_order.getAsString()

    }

    /**
     * Runs a close-alert countdown ending at a given moment; its ticks and end go to
     * CloseRefreshTimeCountListener, which also gets notifyAutoRefresh.
     */
    open class StartCloseCountDownTask(val closeRefreshStatus: MutableLiveData<AutoRefreshState>, val autoRefreshTimer: RestartableCountDownTimer?, notifyAutoRefresh: () -> Unit): Runnable {

        private val _closeRefreshTimeCountListener = CloseRefreshTimeCountListener(this, notifyAutoRefresh)

        /**
         * Set on each start; called with true when a countdown begins and with false from stop.
         */
        var callbackFun: ((Boolean) -> Unit)? = null
        var desc = ""
        var durationInSecond = 0L

        private var _closeRefreshTimer: RestartableCountDownTimer ?= null

        /**
         * Either posted after the delay or called directly by start; each run builds a new timer.
         */
        override fun run() {
            callbackFun?.invoke(true)
            _closeRefreshTimeCountListener.description = desc
            _closeRefreshTimer = RestartableCountDownTimer(durationInSecond, _closeRefreshTimeCountListener).apply { start() }
        }

        /**
         * delayInSecond 大于 durationInSecond 时，延迟 (delayInSecond - durationInSecond) 秒后开始 durationInSecond 秒的倒计时，
         * 否则立即开始 delayInSecond 秒的倒计时
         */
        fun start(durationInSecond: Long,
                  desc: String, delayInSecond: Long,
                  function: ((Boolean) -> Unit)?) {
            // stop also calls the previous start's callback with false, so a new start, even one
            // that returns early, first reports the old countdown as ended.
            stop()
            if (delayInSecond <= 0L ) {
                return
            }
            this.desc = desc
            this.callbackFun = function
            // Example: duration 30 and delay 100 wait 70 s, then count 30 s, so the countdown ends
            // when the delay runs out; duration 30 and delay 20 count 20 s at once.
            if (delayInSecond > durationInSecond) {
                this.durationInSecond = durationInSecond
                UiThreadHandler.postDelayed(this, (delayInSecond - durationInSecond) * 1000L)
            } else {
                this.durationInSecond = delayInSecond
                run()
            }
        }

        fun stop() {
            // A start still waiting for its delay is dropped too, so starts never pile up timers.
            UiThreadHandler.removeCallbacks(this)
            _closeRefreshTimer?.cancel()
            // Called even when nothing was running, so the listener's preparing-close flag is
            // reset to false.
            callbackFun?.invoke(false)
        }
    }


    /**
     * Shared by every auto-refresh timer; only its preparing-close flag changes between starts.
     */
    private val _autoRefreshTimeCountListener = AutoRefreshTimeCountListener(this).apply {
        description = OrderSelectorConstants.AUTO_REFRESH_DESC
    }


    private val _closeRefreshStatus = MutableLiveData(AutoRefreshState())

    /**
     * 关单提示倒计时
     */
    val closeRefreshStatus: LiveData<AutoRefreshState>
        get() = _closeRefreshStatus

    /**
     * Constructed when this model is created, when _autoRefreshTimer is still null, so it receives
     * null for that parameter.
     */
    private val _startCloseCountDownTask = StartCloseCountDownTask(_closeRefreshStatus, _autoRefreshTimer, this::notifyAutoRefresh)


    private val mRequestManager: InstantOrderRequestManager = InstantOrderRequestManager(
        { mLifeCycleOwner!! },
        {
            OrderSelectorCheatModel(touchEventHolder)
        },
        {
            // Read at request time; falls back to 0 when no sort type has been chosen yet.
            _sortTypeInfo.value?.sortType?.value ?: 0
        },
        SessionIdAcquirer(this),
        OrderGrabCallback(this)
    )

    private val _grabLoadingStatus = MutableLiveData(GrabLoadingState(false, null))
    val grabLoadingStatus: LiveData<GrabLoadingState> get() = _grabLoadingStatus
    /**
     * Same LiveData as grabLoadingStatus under a second name.
     */
    val loadingState: LiveData<GrabLoadingState> get() = _grabLoadingStatus

    private var _bizStatus = -1

    /**
     * 绑定生命周期并开始首次加载
     */
    fun setup(lifecycleOwner: LifecycleOwner) {
        this.mLifeCycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this@InstantOrderListViewModel)
        // Marks the sort options as loading until postSortTypes delivers a non-empty list.
        _sortTypeInfo.value!!.loading = true
        // Registered here rather than at construction because _listFetchCallback is declared later
        // and is still null while mRequestManager is being built.
        mRequestManager.setCallback(_listFetchCallback)
        mRequestManager.load()
    }


    fun notifyPullToRefresh() {
        _isPageDirty = false
        mRequestManager.refresh()
    }

    fun notifyLoadMore() {
        _isPageDirty = false
        val cheatModel = OrderSelectorCheatModel(touchEventHolder)
        // The request manager receives this model with its type set to 4 instead of the
        // lambda-built default.
        cheatModel.type = 4
        mRequestManager.refresh(cheatModel)
    }

    fun notifyRankTypeChanged(item: OrderSelectorSortType, index: Int) {
        val sortTypeInfo = _sortTypeInfo.value!!
        // Mutated in place, so the sort-type lambda passed to the manager sees the new value at
        // once, before the posted value reaches observers.
        sortTypeInfo.sortType = item
        sortTypeInfo.sortTypeChanged = true
        _sortTypeInfo.postValue(sortTypeInfo)
        _isPageDirty = false
        mRequestManager.changeRankType(item.value)
    }

    /**
     * 执行抢单失败调用的方法
     */
    fun notifyGrabFailed() {
        _isPageDirty = false
        mRequestManager.autoRefresh()
    }

    private fun notifyAutoRefresh() {
        _isPageDirty = false
        mRequestManager.refreshPage()
    }

    fun refreshRetry(isTigerByPullRefresh: Boolean) {
        _isPageDirty = false
        mRequestManager.retry(isTigerByPullRefresh)
    }

    fun notifyPullToRefreshByTipsBtn() {
        mRequestManager.grabFailed()
    }

    /**
     * 抢单
     */
    fun grabOrder(position: Int, broadOrder: BroadOrder?, cheatModel: OrderSelectorCheatModel) {
        // Either missing permission ends the grab without a request; checkPermission's second
        // argument is passed as true both times.
        if (!PermissionService.getInstance().checkPermission(PermissionService.getInstance().locationPermission.onOrderServing, true)) return
        if (!PermissionService.getInstance().checkPermission(PermissionService.getInstance().recordPermission.onListeningOrder, true)) return
        // Throws when broadOrder is null; position is not used.
        mRequestManager.grabOrder(broadOrder!!, cheatModel)
    }

    fun startAutoRefreshCountDown(state: AutoRefreshState) {
        stopAutoRefreshCountDown()
        // The old timer is cancelled first, and a new one starts only while the owner is at least
        // STARTED, so a stopped page leaves auto-refresh idle.
        if (mLifeCycleOwner != null && mLifeCycleOwner!!.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val durationInSecond = state.durationInSecond
            // Seeds the flag from the server state; the close-alert task later overwrites it
            // through its callback.
            _autoRefreshTimeCountListener.updatePreparingCloseFlag(state.preparingClose)
            RestartableCountDownTimer(durationInSecond, _autoRefreshTimeCountListener).apply {
                this.start()
                _autoRefreshTimer = this
            }
        }
    }

    internal fun stopAutoRefreshCountDown() = _autoRefreshTimer?.cancel()

    /**
     * 关单时间点仍在未来且时长有效时开始关单提示倒计时，否则停止
     */
    internal fun prepareToClose(durationInSecond: Long, desc: String, closeAlertTimeStampInSecond: Long) {
        val now = Clock.currentTimeInSecond()
        // Example: now 1000, alert at 1100 and duration 30 give a delay of 100, so counting starts
        // at 1070 and ends at 1100; an alert at or before now, or a duration of 0, stops any
        // running close countdown.
        if (durationInSecond > 0L && closeAlertTimeStampInSecond > now) {
            _startCloseCountDownTask.start(durationInSecond, desc, closeAlertTimeStampInSecond - now) { flag ->
                _autoRefreshTimeCountListener.updatePreparingCloseFlag(flag)
            }
        } else {
            _startCloseCountDownTask.stop()
        }
    }

    internal fun showLoading(orderDispatchType: Int) {
        val grabLoadingState = _grabLoadingStatus.value!!
        grabLoadingState.loading = true
        grabLoadingState.orderDispatchType = orderDispatchType
        // The same state object is changed and re-posted; hideLoading keeps the last
        // orderDispatchType.
        _grabLoadingStatus.postValue(grabLoadingState)
    }

    internal fun hideLoading() {
        val grabLoadingState = _grabLoadingStatus.value!!
        grabLoadingState.loading = false
        _grabLoadingStatus.postValue(grabLoadingState)
    }


    /**
     * 自动刷新：列表滚到顶部并由刷新控件发起下拉刷新
     */
    fun autoRefresh() {
        // postValue lets this be called off the main thread; the observing refresh layout performs
        // the refresh.
        _refreshLayoutState.postValue(RefreshLayoutState.AUTO_REFRESH)
    }

    /**
     * 抢单弹窗按钮（继续选单）触发的刷新
     */
    fun requestRefresh() = autoRefresh()

    /**
     * Initialized after mRequestManager in declaration order, which is why setup registers it.
     */
    private val _listFetchCallback: FetchDataCallback<InstantOrderListResponse.OrderInfo> = ListFetchCallback(this)

    internal fun postSortTypes(sortTypes: List<OrderSelectorSortType>?) {
        // A null or empty list changes nothing, leaving loading set.
        if (sortTypes.isNullOrEmpty()) return
        val sortInfo = _sortTypeInfo.value!!
        // Cleared on the shared object even when the list matches, though nothing is posted in
        // that case.
        sortInfo.loading = false
        // Compared with List equality, so an equal list received again neither re-posts nor
        // reopens the sort dialog.
        if (sortInfo.sortTypes != sortTypes) {
            sortInfo.sortTypes = sortTypes
            sortInfo.showSortDialog = true
            // A sort type the user already chose is kept; only a missing one defaults to the first
            // entry.
            if (sortInfo.sortType == null) {
                sortInfo.sortType = sortTypes[0]
                sortInfo.sortTypeChanged = true
            }
            _sortTypeInfo.postValue(sortInfo)
        }
    }

    /**
     * Timers and the delayed close-alert start are stopped before the manager is released, so no
     * countdown can call into it afterwards.
     */
    override fun onCleared() {
        stopAutoRefreshCountDown()
        _startCloseCountDownTask.stop()
        mRequestManager.release()
        mLifeCycleOwner?.lifecycle?.removeObserver(this)
        super.onCleared()
    }


    /**
     * Feeds the touch record that each OrderSelectorCheatModel is built from when a request is
     * made.
     */
    override fun dispatchTouchEvent(ev: MotionEvent) {
        touchEventHolder.dispatchTouchEvent(ev)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun notifyPageStarted() {
        if (_isPageDirty) {
            notifyAutoRefresh()
        }
    }


    /**
     * Comes from the request manager, so it reflects that manager's current session.
     */
    override fun acquireSessionId(): String {
        return mRequestManager.sessionId
    }

}

/*
 * Keeps one list request alive at a time. Every first-page operation takes a new session id and
 * calls request. request cancels the current controller, reports that controller as cancelled,
 * makes a new OrderListController current and runs it. requestOrders then sends the request for
 * that session's controller, and an answer counts only while its controller is still current.
 * Answers go through forwardingCallback to the callback set by setCallback. Grabs are handed to an
 * OrderSelectorStriver until release.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.LifecycleOwner
import com.didi.sdk.business.api.Logger
import com.didi.sdk.business.broadorder.model.BroadOrder
import com.didi.sdk.business.broadorder.request.BroadOrderRequest
import com.didi.sdk.business.orderselector.constants.OperationType
import com.didi.sdk.business.orderselector.constants.OrderSelectorConstants
import com.didi.sdk.business.orderselector.constants.RequestScene
import com.didi.sdk.business.orderselector.model.InstantOrderListResponse
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel
import com.didi.sdk.business.orderselector.model.OrderSelectorDisableInfo
import com.didi.sdk.business.orderselector.model.OrderSelectorSpeedInterceptInfo
import com.didi.sdk.business.orderselector.model.RequestEnv
import com.didi.sdk.business.orderselector.strive.OrderSelectorStriver
import com.didi.sdk.business.orderselector.view.FetchDataCallback
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetCallback
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.biz.CommonRequestCallback

/**
 * The instant list's requests: pages of selectable orders (first page on load, refresh, sort
 * change and retry, next page on load-more) and the grab of one of them. One list request at a
 * time: a new one drops the answer of the one before.
 */
class InstantOrderRequestManager(
    private val ownerProvider: () -> LifecycleOwner,
    private val cheatProvider: () -> OrderSelectorCheatModel,
    private val sortTypeProvider: () -> Int,
    private val sessionIdAcquirer: SessionIdAcquirer,
    private val grabListener: OrderSelectorStriver.StriveListener
) {
    companion object {
        const val PATH_ORDER_LIST = "dSelectableOrderList/index"
        private const val TAG = "InstantOrderRequestManager -> "
    }

    /**
     * A new id is taken at construction and on every first page, while load-more keeps the current
     * one, so all pages of one list share a session.
     */
    var sessionId: String = sessionIdAcquirer.newSessionId()
        private set

    /**
     * Null before setCallback and after release; forwardingCallback then drops answers.
     */
    private var callback: FetchDataCallback<InstantOrderListResponse.OrderInfo>? = null
    /**
     * The only controller whose answer is accepted, compared by identity, so an older request's
     * answer is ignored even when it asked for the same page.
     */
    private var current: OrderListController? = null
    private var call: Any? = null
    /**
     * The last page whose answer finished normally. Load-more asks for this plus one, so after the
     * first page the next request asks DEFAULT_PAGING_INDEX + 1.
     */
    private var pageIndex = OrderSelectorConstants.DEFAULT_PAGING_INDEX
    /**
     * Nullable so that release can drop it; grabOrder does nothing afterwards.
     */
    private var striver: OrderSelectorStriver? = OrderSelectorStriver(grabListener)

    /** Passes each answer on to the callback set, while one is set. */
    private val forwardingCallback = object : FetchDataCallback<InstantOrderListResponse.OrderInfo> {
        override fun onFetchSucceed(reqEnv: RequestEnv, orderInfo: InstantOrderListResponse.OrderInfo) { callback?.onFetchSucceed(reqEnv, orderInfo) }
        override fun onDisallow(reqEnv: RequestEnv, disallowInfo: OrderSelectorDisableInfo) { callback?.onDisallow(reqEnv, disallowInfo) }
        override fun onFetchFail(reqEnv: RequestEnv) { callback?.onFetchFail(reqEnv) }
        override fun onNetworkError(reqEnv: RequestEnv) { callback?.onNetworkError(reqEnv) }
        override fun onOverSpeeding(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo) { callback?.onOverSpeeding(reqEnv, speedInterceptInfo) }
        override fun onRequestStart(reqEnv: RequestEnv) { callback?.onRequestStart(reqEnv) }
        override fun onStartOffIntercept(reqEnv: RequestEnv, interceptInfo: com.didi.sdk.business.api.OnlineStateServiceProvider.SetOnlineStatusResponse) { callback?.onStartOffIntercept(reqEnv, interceptInfo) }
        override fun onFailedToAcquireSpeed(reqEnv: RequestEnv, speedInterceptInfo: OrderSelectorSpeedInterceptInfo) { callback?.onFailedToAcquireSpeed(reqEnv, speedInterceptInfo) }
        override fun onRequestCancelled(reqEnv: RequestEnv) { callback?.onRequestCancelled(reqEnv) }
    }

    /**
     * One list request: the page it asks for, its env and session; onStart runs as it is sent,
     * onFinish when its answer is in.
     */
    inner class OrderListController(
        val requestEnv: RequestEnv,
        val sessionId: String,
        val pageIndex: Int,
        val cheatModel: OrderSelectorCheatModel
    ) {
        val requestManager: InstantOrderRequestManager get() = this@InstantOrderRequestManager
        /**
         * Controllers hand out forwardingCallback rather than callback itself, so a callback set
         * or cleared later still decides where an answer in flight goes.
         */
        val fetchCallback: FetchDataCallback<InstantOrderListResponse.OrderInfo> get() = forwardingCallback
        val onStart: () -> Unit = { fetchCallback.onRequestStart(requestEnv) }

        fun onFinish() {
            // A replaced controller must not clear the newer request's call or move pageIndex when
            // it finishes late.
            if (current === this) {
                current = null
                call = null
                // 成功返回后才记录页码，加载更多从这里继续
                this@InstantOrderRequestManager.pageIndex = pageIndex
            }
        }
    }

    fun setCallback(callback: FetchDataCallback<InstantOrderListResponse.OrderInfo>?) {
        this.callback = callback
    }

    fun load() = requestFirstPage(OperationType.LOAD)

    /** Without a cheat model: the first page again (pull down); with one: the next page. */
    fun refresh(cheatModel: OrderSelectorCheatModel? = null) {
        if (cheatModel == null) {
            requestFirstPage(OperationType.PULL_REFRESH)
        } else {
            // The session id is kept and the page is one past the last finished page. If that load
            // fails, pageIndex stays, so the next load-more asks for the same page again.
            request(OperationType.LOAD_MORE, sessionId, pageIndex + 1, cheatModel)
        }
    }

    /**
     * rankType is only logged; the sort that is sent is read from sortTypeProvider when the
     * request is built.
     */
    fun changeRankType(rankType: Int) {
        Logger.getInstance().info(TAG, "changeRankType $rankType")
        requestFirstPage(OperationType.CHANGE_RANK)
    }

    fun autoRefresh() = requestFirstPage(OperationType.AUTO_REFRESH)

    fun refreshPage() = requestFirstPage(OperationType.AUTO_REFRESH)

    fun retry(isTriggeredByPullRefresh: Boolean) =
        requestFirstPage(if (isTriggeredByPullRefresh) OperationType.PULL_REFRESH else OperationType.RETRY)

    /**
     * A failed grab reloads the first page as a pull refresh.
     */
    fun grabFailed() = requestFirstPage(OperationType.PULL_REFRESH)

    private fun requestFirstPage(operationType: OperationType) {
        // After this, requestOrders called with an older session id finds no matching controller
        // and sends nothing.
        sessionId = sessionIdAcquirer.newSessionId()
        request(operationType, sessionId, OrderSelectorConstants.DEFAULT_PAGING_INDEX, cheatProvider())
    }

    private fun request(operationType: OperationType, sessionId: String, page: Int, cheatModel: OrderSelectorCheatModel) {
        // The dropped request is reported with its own env, so its refresh or load state ends
        // before the new request starts.
        cancelCall()?.let { forwardingCallback.onRequestCancelled(it.requestEnv) }
        val controller = OrderListController(RequestEnv(RequestScene.ORDER_LIST, operationType), sessionId, page, cheatModel)
        // current is set before InvokeRunnable runs, so a requestOrders call made with this
        // session id finds this controller.
        current = controller
        InvokeRunnable(controller).run()
    }

    /** Sends the request of the session's current controller. */
    fun requestOrders(sessionId: String) {
        // Returns without sending if the session's controller was replaced or cancelled.
        val controller = current?.takeIf { it.sessionId == sessionId } ?: return
        val cheat = controller.cheatModel
        val request = NetRequest.Builder()
            .path(PATH_ORDER_LIST)
            .param("session_id", sessionId)
            .param("sort_type", sortTypeProvider())
            .param("page_index", controller.pageIndex)
            .param("page_size", OrderSelectorConstants.DEFAULT_PAGING_SIZE)
            .param("operation", controller.requestEnv.operationType.name.lowercase())
            .param("ui_mode", cheat.uiMode)
            .param("touch_type", cheat.type)
            .param("touch_count", cheat.touchCount)
            .build()
        call = NetClient.getInstance().send(request, object : NetCallback<BroadOrderRequest.JsonResponse> {
            override fun onSuccess(tag: String?, response: BroadOrderRequest.JsonResponse) {
                if (current !== controller) return
                OrderListResponseTask(controller, InstantOrderListResponse.parse(response.errno, response.errmsg, response.data)).run()
            }

            override fun onFailure(tag: String?, response: BaseNetResponse) {
                if (current !== controller) return
                // A network error clears the request itself, without onFinish, so pageIndex is not
                // advanced.
                if (response.errno == CommonRequestCallback.ERRNO_NETWORK) {
                    current = null
                    call = null
                    controller.fetchCallback.onNetworkError(controller.requestEnv)
                    return
                }
                // Other failures are still parsed, using the JSON data only when the response is a
                // JsonResponse.
                val data = (response as? BroadOrderRequest.JsonResponse)?.data
                OrderListResponseTask(controller, InstantOrderListResponse.parse(response.errno, response.errmsg, data)).run()
            }
        })
    }

    fun grabOrder(order: BroadOrder, cheatModel: OrderSelectorCheatModel) {
        val striver = striver ?: return
        // The striver is bound to the current lifecycle owner before every grab.
        striver.observeLiveData(ownerProvider())
        striver.startStrive(order, cheatModel, null, null)
    }

    /**
     * Returns the controller that was dropped, or null when none was current.
     */
    private fun cancelCall(): OrderListController? {
        call?.let { NetClient.getInstance().cancel(it) }
        call = null
        val cancelled = current
        current = null
        return cancelled
    }

    /**
     * After release, a later load still sends a request, but its answers reach no callback and
     * grabs are ignored.
     */
    fun release() {
        cancelCall()
        callback = null
        striver?.stopStrive()
        striver = null
    }
}

/*
 * Runs a pay panel from a stream of view events. Every event on the subject goes to
 * handleViewIntent, which checks a channel in the held bill, records a good's choice and
 * refetches, or simply refetches. Each fetched bill replaces the held model, which checkedChannel,
 * pay and confirmArrival read later. Paying goes from the guide dialog to prepay and then to the
 * channel's pay method, whose callbacks either mark the bill paid or hand the panel back. The
 * subscription opens at construction, so only stop() ends it.
 */
package com.kf.universal.pay.onecar.manager.impl

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.util.ToastHelper
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.RpcServiceFactory
import com.kf.universal.base.dialog.WithoutCodeGuideDialog
import com.kf.universal.base.tracking.PayParamsHolder
import com.kf.universal.open.param.UniversalPayParams
import com.kf.universal.pay.biz.model.ErrorMessage
import com.kf.universal.pay.biz.model.UniversalPayItemModel
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.biz.ui.IUniversalPayView
import com.kf.universal.pay.onecar.SignGuideHelper
import com.kf.universal.pay.onecar.manager.IHandleBillIntent
import com.kf.universal.pay.onecar.manager.IHandleResultIntent
import com.kf.universal.pay.onecar.manager.IHandleViewIntent
import com.kf.universal.pay.onecar.view.contract.PayViewInterface
import com.kf.universal.pay.sdk.method.balance.BalanceMethod
import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.model.ThirdPayResult
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.IOException

/**
 * Drives a one-car pay panel: fetches the order's bill from the billing server and shows it,
 * follows the user's choices on the panel, and pays with the checked channel (prepay at the
 * billing server, then the channel's pay method). The host calls start() once the panel has its
 * params, subject and bottom view, pay() from its pay button and stop() when it goes.
 */
class UniversalPayManager(
    private val activity: FragmentActivity,
    private val params: UniversalPayParams,
    private val payView: PayViewInterface,
    subject: PublishSubject<ViewEvent>
) : IHandleViewIntent<ViewEvent>, IHandleBillIntent<UniversalViewModel>, IHandleResultIntent<ThirdPayResult> {

    private val rpc: BillingRpc = RpcServiceFactory(activity).newRpcService(BillingRpc::class.java, BillingRpc.BASE_URL)
    /**
     * Subscribed in the constructor, so events are handled even before start().
     */
    private val events: Disposable = subject.subscribe { handleViewIntent(it) }
    /**
     * The last bill fetched, null until the first success.
     */
    private var model: UniversalViewModel? = null
    /**
     * Each good's last selected value by id, kept across fetches and sent with every bill request.
     */
    private val goods = HashMap<String, Int>()

    fun start() {
        PayParamsHolder.payParams = params
        fetchBill(IUniversalPayView.Action.GET_PAY_INFO)
    }

    fun stop() {
        events.dispose()
        // Clears only this manager's own params, so a manager started later with other params
        // keeps them.
        if (PayParamsHolder.payParams === params) PayParamsHolder.payParams = null
    }

    private fun fetchBill(action: IUniversalPayView.Action) {
        payView.showLoading(action, "")
        val request = HashMap<String, Any>()
        // A null oid is sent as an empty string, and the token is added only when there is one.
        request["oid"] = params.oid ?: ""
        request["bid"] = params.bid
        request["order_status"] = params.orderStatus
        params.outToken?.let { request["token"] = it }
        // Every good chosen so far goes out: goods["7"] = 1 becomes the key goods_7 with value 1.
        goods.forEach { (id, selected) -> request["goods_$id"] = selected }
        rpc.getBill(request, object : RpcService.Callback<BillingRpc.BillResponse> {
            override fun onSuccess(result: BillingRpc.BillResponse?) {
                val bill = result?.data
                // A null answer, a nonzero errNo or a missing bill all count as failure; errNo
                // falls back to -1 when there is no answer.
                if (result == null || result.errNo != 0 || bill == null) {
                    showFail(result?.errNo ?: -1, result?.errMsg)
                } else {
                    handleBillIntent(bill)
                }
            }

            override fun onFailure(e: IOException?) {
                showFail(-1, null)
            }
        })
    }

    private fun showFail(errNo: Int, errMsg: String?) {
        val msg = ErrorMessage()
        msg.errorCode = errNo
        // A null or empty server message becomes NET_FAIL, and the button always refetches as a
        // fresh GET_PAY_INFO.
        msg.message = if (errMsg.isNullOrEmpty()) NET_FAIL else errMsg
        msg.confirmBtn = msg.ConfirmButton(RETRY) { fetchBill(IUniversalPayView.Action.GET_PAY_INFO) }
        payView.showErrorView(msg)
    }

    override fun handleBillIntent(intent: UniversalViewModel) {
        // The new bill replaces the old one, so channel checks made on the old bill are dropped.
        model = intent
        payView.update(intent)
        payView.showContent()
    }

    override fun handleViewIntent(intent: ViewEvent) {
        // A ChannelEvent rewrites types in place on the held bill, checking one channel and
        // setting all others to 0. With no bill yet, the event is ignored.
        when (intent) {
            is ViewEvent.ChannelEvent -> model?.let { bill ->
                bill.paychannelsModel?.forEach { it.type = if (it.id == intent.channelId) UniversalPayItemModel.TYPE_CHECKED else 0 }
                payView.update(bill)
            }
            is ViewEvent.CardEvent -> {
                // A null good id is not recorded, but the bill is still refetched.
                intent.goodsId?.let { goods[it] = intent.selected }
                fetchBill(IUniversalPayView.Action.CHANGE_COUPON)
            }
            is ViewEvent.RefreshEvent -> fetchBill(IUniversalPayView.Action.GET_PAY_INFO)
            else -> Unit
        }
    }

    /** The checked channel, or 0. */
    fun checkedChannel(): Int = model?.paychannelsModel?.firstOrNull { it.getType() == UniversalPayItemModel.TYPE_CHECKED }?.id ?: 0

    /** The pay button: a bill carrying a guide offers signing first (mode 1) or paying directly (mode 2). */
    fun pay() {
        val guide = model?.payGuide
        // When there is no guide, or the guide is already signed, the payment goes straight to
        // doPay.
        if (guide != null && !guide.isSigned) {
            val dialog = WithoutCodeGuideDialog()
            dialog.setData(guide, null, object : WithoutCodeGuideDialog.PaymentModeCallback {
                override fun onClickPayment(payMode: Int) {
                    if (payMode == WithoutCodeGuideDialog.PaymentModeCallback.WithoutCodeMode) {
                        // This branch never pays. Its callback refetches the bill so that the next
                        // pay() reads the new guide.
                        SignGuideHelper.doSign(activity, guide) { handleViewIntent(ViewEvent.RefreshEvent) }
                    } else {
                        doPay()
                    }
                }
            })
            dialog.show(activity.supportFragmentManager, GUIDE_TAG)
        } else {
            doPay()
        }
    }

    private fun doPay() {
        // Read once before the request, so prepay and the pay method use the same channel. With no
        // channel checked it is 0, which payMethod maps to null.
        val channel = checkedChannel()
        payView.showLoading(IUniversalPayView.Action.CLICK_PAY_BTN, "")
        val request = HashMap<String, Any>()
        request["oid"] = params.oid ?: ""
        request["channel_id"] = channel
        params.outToken?.let { request["token"] = it }
        rpc.prepay(request, object : RpcService.Callback<PrepayInfo> {
            override fun onSuccess(result: PrepayInfo?) {
                // Each failure path shows a toast and calls setViewEnabled(true) so the panel
                // takes input again.
                if (result == null || result.errNo != 0) {
                    ToastHelper.showShort(activity, result?.errMsg ?: NET_FAIL)
                    payView.setViewEnabled(true)
                    return
                }
                val method = payMethod(channel)
                if (method == null) {
                    ToastHelper.showShort(activity, UNSUPPORTED)
                    payView.setViewEnabled(true)
                    return
                }
                method.setCallBack(object : PayMethod.PayCallBack {
                    // Both finish callbacks and a PAY_SUCCESS result lead to confirmArrival;
                    // calling it again only redraws the same paid state.
                    override fun onPayFinished() = confirmArrival()
                    override fun onSuccess() = confirmArrival()
                    override fun onCancel() = payView.setViewEnabled(true)
                })
                method.setResultListener { handleResultIntent(it) }
                method.dopay(result)
            }

            override fun onFailure(e: IOException?) {
                ToastHelper.showShort(activity, NET_FAIL)
                payView.setViewEnabled(true)
            }
        })
    }

    /**
     * Only the balance and month-pay ids have a method. Any other id, 0 included, gives null and
     * the unsupported toast.
     */
    private fun payMethod(channel: Int): PayMethod? = when (channel) {
        CHANNEL_BALANCE -> BalanceMethod(activity)
        CHANNEL_MONTH_PAY -> MonthPayMethod(activity)
        else -> null
    }

    override fun handleResultIntent(intent: ThirdPayResult) {
        // Only PAY_SUCCESS counts as paid; every other result hands the panel back.
        if (intent == ThirdPayResult.PAY_SUCCESS) confirmArrival() else payView.setViewEnabled(true)
    }

    /** Paid by the user: the panel waits for the payment to arrive (the pay push). */
    private fun confirmArrival() {
        // With no bill held there is nothing to redraw, so the call does nothing.
        val bill = model ?: return
        bill.showConfirmArrivalStyle = true
        payView.update(bill)
        payView.showContent()
    }

    companion object {
        const val CHANNEL_BALANCE = 121
        const val CHANNEL_MONTH_PAY = 308
        const val GUIDE_TAG = "WithoutCodeGuideDialog"
        /**
         * Shown when the server gives no message or the network call fails.
         */
        const val NET_FAIL = "网络异常，请稍后重试"
        const val RETRY = "重新加载"
        const val UNSUPPORTED = "暂不支持该支付方式"
    }
}

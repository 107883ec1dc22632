/*
 * Keeps the broadcast order currently offered to the driver in one LiveData, with one LiveData per
 * outcome: strive succeeded, cancelled by API or push, taken by another, strive failed, refuse
 * succeeded or failed. Most post methods publish only when the result's order id matches the held,
 * unexpired order and no strive or refuse result is recorded yet, so the first outcome wins. The
 * instance observes its own order LiveData, so each order change is saved as JSON in per-driver
 * key-value storage on a background thread, and a null order clears that storage. loadOrder
 * restores the saved order and drops expired ones, and clear resets every outcome and cancels the
 * pending voice request.
 */
package com.didi.sdk.business.broadorder;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.business.api.StriveRecordManager;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.business.api.broadorder.filter.OrderInfo;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.google.gson.Gson;

public class BroadOrderCache implements Observer<BroadOrder> {
    private static final String TAG = "BroadOrderCache -> ";
    /**
     * Sentinel for "no voice request pending"; cancelStriveRequest only cancels when the id
     * differs from it.
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * The current order; this object observes it forever, which drives persistence through
     * onChanged.
     */
    private final MutableLiveData<BroadOrder> orderLiveData = new MutableLiveData<>();

    private final MutableLiveData<OrderInfo> cacheLiveData = new MutableLiveData<>();


    /**
     * 持久化存储，按司机区分
     */
    final KVStorageServiceProvider.Storage store = KVStorageService.getInstance().getStorage("broadOrderCache" + DriverInfoService.getInstance().getDriverId());

    /**
     * For each outcome LiveData, a non-null value means that outcome was recorded for the current
     * order; hasStriveResult and isOrderRefused test exactly this, and clear sets them back to
     * null.
     */
    private final MutableLiveData<BroadOrderStriveResult> striveSucceedLiveData = new MutableLiveData<>();
    private final MutableLiveData<BroadOrderStriveResult> striveOrderLiveData = new MutableLiveData<>();
    private final MutableLiveData<BroadOrderStriveResult> striveFailedLiveData = new MutableLiveData<>();
    private final MutableLiveData<BroadOrderStriveResult> orderCanceledFromApiLiveData = new MutableLiveData<>();
    private final MutableLiveData<BroadOrderResultCancelled> orderCanceledFromPushLiveData = new MutableLiveData<>();
    private final MutableLiveData<BroadOrderRefuseResponse> refuseSucceedLiveData = new MutableLiveData<>();
    private final MutableLiveData<BroadOrderRefuseResponse> refuseFailedLiveData = new MutableLiveData<>();

    /**
     * Told only about strive success, before the success is recorded and published.
     */
    private BroadOrderCacheCallback listener;

    private int striveRequestId = NO_REQUEST_ID;

    /**
     * observeForever dispatches the value already held, so an order set before registration is
     * still saved once the observer is attached.
     */
    public BroadOrderCache(BroadOrderCacheCallback listener) {
        this.listener = listener;
        // observeForever 只能在主线程调用
        if (Looper.myLooper() == Looper.getMainLooper()) {
            orderLiveData.observeForever(this);
        } else {
            // Off the main thread, registration is deferred to the UI thread, so order changes
            // posted before it runs are only seen as the latest value at attach time.
            ThreadUtils.runOnUiThread(this::observeOrderForever);
        }
    }

    private void observeOrderForever() {
        orderLiveData.observeForever(this);
    }

    /**
     * Returns the last value dispatched on the main thread; a value given to postValue is not
     * visible here until the main thread runs it.
     */
    public BroadOrder getOrder() {
        return orderLiveData.getValue();
    }

    public LiveData<BroadOrder> getOrderLiveData() {
        return orderLiveData;
    }

    public LiveData<OrderInfo> getCacheLiveData() {
        return cacheLiveData;
    }

    /**
     * newOrder must be non-null, since its id is read for the log; clear's pending null and this
     * post are coalesced by postValue, so observers normally see only newOrder.
     */
    public void setOrder(BroadOrder newOrder) {
        log(TAG + "setOrder " + newOrder.mOid);
        clear();
        orderLiveData.postValue(newOrder);
    }

    /**
     * Replaces the held order only when the ids match, copying pull type, receive time and the
     * cache-recovery flag from the old order so a refresh keeps its origin; with no order or a
     * different id it changes nothing and returns false.
     */
    boolean refreshOrder(BroadOrder newOrder) {
        BroadOrder oldOrder = orderLiveData.getValue();
        if (oldOrder != null && oldOrder.mOid.equals(newOrder.mOid)) {
            log(TAG + "refreshOrder " + newOrder.mOid);
            newOrder.mPullType = oldOrder.mPullType;
            newOrder.receiveTime = oldOrder.receiveTime;
            newOrder.isRecoveryFromCache = oldOrder.isRecoveryFromCache;
            orderLiveData.postValue(newOrder);
            return true;
        }
        return false;
    }

    /**
     * Cancels the previous voice request first, so at most one strive request id is tracked.
     */
    void setRequestId(int requestId) {
        cancelStriveRequest();
        striveRequestId = requestId;
    }

    public void postStriveSucceed(BroadOrderStriveResult result) {
        // Besides publishing, success also marks the order in StriveRecordManager so other code
        // can see it was won.
        if (canPostResult(result.getOrderID())) {
            log(TAG + "postResultStriveSucceed");
            listener.onStriveSucceed();
            StriveRecordManager.getInstance().markStriveSucceed(result.getOrderID());
            striveSucceedLiveData.postValue(result);
        }
    }

    /**
     * Each cancel or loss path also reports the held order to BroadOrderManager with the
     * AssignOtherStrived filter type; the held order is cast to OrderInfo for that call.
     */
    public void postOrderCanceledFromApi(BroadOrderStriveResult result) {
        if (canPostResult(result.getOrderID())) {
            log(TAG + "postResultOrderCanceledFromApi");
            orderCanceledFromApiLiveData.postValue(result);
            BroadOrder order = getOrder();
            if (order != null) {
                BroadOrderManager.getInstance().notifyOtherStrived((OrderInfo) order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
            }
        }
    }

    public void postOrderCanceledFromPush(BroadOrderResultCancelled result) {
        if (canPostResult(result.mOrderId)) {
            log(TAG + "postResultOrderCanceledFromPush");
            orderCanceledFromPushLiveData.postValue(result);
            BroadOrder order = getOrder();
            if (order != null) {
                BroadOrderManager.getInstance().notifyOtherStrived((OrderInfo) order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
            }
        }
    }

    public void postOrderStrived(BroadOrderStriveResult result) {
        if (canPostResult(result.getOrderID())) {
            log(TAG + "postResultOrderStrived");
            striveOrderLiveData.postValue(result);
            BroadOrder order = getOrder();
            if (order != null) {
                BroadOrderManager.getInstance().notifyOtherStrived((OrderInfo) order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
            }
        }
    }

    /**
     * Strive failure reports with the same AssignOtherStrived type as the cancel and
     * taken-by-other paths.
     */
    public void postStriveFailed(BroadOrderStriveResult result) {
        if (canPostResult(result.getOrderID())) {
            log(TAG + "postResultStrivedFailed");
            striveFailedLiveData.postValue(result);
            BroadOrder order = getOrder();
            if (order != null) {
                BroadOrderManager.getInstance().notifyOtherStrived((OrderInfo) order, DriverOrderFilterType.DriverOrderFilterType_AssignOtherStrived.getValue());
            }
        }
    }

    public void postRefuseSucceed(BroadOrderRefuseResponse result) {
        if (canPostResult(result.oid)) {
            log(TAG + "postResultRefuseSucceed");
            refuseSucceedLiveData.postValue(result);
        }
    }

    /**
     * Checks only the order id, not the final state, so a refuse failure is published even after
     * another outcome; refuseFailedLiveData is not part of hasStriveOrRefuseResult, so it never
     * blocks later results.
     */
    public void postRefuseFailed(BroadOrderRefuseResponse result) {
        if (isTheSameOrder(result.oid)) {
            log(TAG + "postResultRefuseFailed");
            refuseFailedLiveData.postValue(result);
        }
    }


    /**
     * @return 返回抢单结果，由于使用了LiveData作为返回，所以不同订单的结果可能会被后抢的订单直接覆盖。
     */
    public LiveData<BroadOrderStriveResult> getStriveSucceedLiveData() {
        return striveSucceedLiveData;
    }

    public LiveData<BroadOrderStriveResult> getOrderCanceledFromApiLiveData() {
        return orderCanceledFromApiLiveData;
    }

    public LiveData<BroadOrderResultCancelled> getOrderCanceledFromPushLiveData() {
        return orderCanceledFromPushLiveData;
    }

    public LiveData<BroadOrderStriveResult> getStriveOrderLiveData() {
        return striveOrderLiveData;
    }

    public LiveData<BroadOrderStriveResult> getStriveFailedLiveData() {
        return striveFailedLiveData;
    }

    public LiveData<BroadOrderRefuseResponse> getRefuseSucceedLiveData() {
        return refuseSucceedLiveData;
    }

    public LiveData<BroadOrderRefuseResponse> getRefuseFailedLiveData() {
        return refuseFailedLiveData;
    }

    /**
     * Both checks must pass: e.g. a second strive success for the same order is dropped because
     * striveSucceedLiveData is already non-null.
     */
    private boolean canPostResult(String oid) {
        boolean postResult = isTheSameOrder(oid) && !hasStriveOrRefuseResult();
        log(TAG + "postResultEnable " + postResult);
        return postResult;
    }

    /**
     * @return 检查当前订单是否已经处于抢、拒的最终态
     */
    private boolean hasStriveOrRefuseResult() {
        // Strive outcomes are checked before refuse success only so the log says which one ended
        // the order.
        if (hasStriveResult()) {
            log(TAG + "isThereStriveOrRefuseResult: has received result");
            return true;
        } else if (isOrderRefused()) {
            log(TAG + "isThereStriveOrRefuseResult: has refused");
            return true;
        }
        log(TAG + "isThereStriveOrRefuseResult: false");
        return false;
    }

    /**
     * Has a side effect: an expired held order makes this call clear all state, so a late result
     * both gets dropped and wipes the cache.
     */
    private boolean isTheSameOrder(String oid) {
        BroadOrder order = getOrder();
        if (order == null) {
            log(TAG + "isTheSameOrder. false (illegal order cache)");
            return false;
        }
        if (order.isExpired()) {
            log(TAG + "isTheSameOrder. false (illegal order state)");
            clear();
            return false;
        }
        if (!order.mOid.equals(oid)) {
            log(TAG + "isTheSameOrder. false (oid mismatch)");
            return false;
        }
        log(TAG + "isTheSameOrder true");
        return true;
    }

    /**
     * @return 检查当前订单是否已经收到任意抢单结果（抢单成功/接口取消/推送取消/订单被抢/抢单失败）
     */
    boolean hasStriveResult() {
        // Package visible for callers outside this class; refuse outcomes are not counted here.
        boolean isOrderStriveSucceed = (striveSucceedLiveData.getValue() != null);
        boolean isOrderCancelledFromApi = (orderCanceledFromApiLiveData.getValue() != null);
        boolean isOrderCancelledFromPush = (orderCanceledFromPushLiveData.getValue() != null);
        boolean isOrderStrived = (striveOrderLiveData.getValue() != null);
        boolean isOrderStriveFailed = (striveFailedLiveData.getValue() != null);
        log(TAG + "isThereStriveResult " + isOrderStriveSucceed + ", " + isOrderCancelledFromApi + ", " + isOrderCancelledFromPush + ", " + isOrderStrived + ", " + isOrderStriveFailed);
        boolean result = isOrderStriveSucceed || isOrderCancelledFromApi || isOrderCancelledFromPush || isOrderStrived || isOrderStriveFailed;
        log(TAG + "isThereStriveResult " + result);
        return result;
    }

    /**
     * @return 当前订单是否已经拒绝成功
     */
    private boolean isOrderRefused() {
        boolean isOrderRefused = (refuseSucceedLiveData.getValue() != null);
        log(TAG + "isOrderRefused " + isOrderRefused);
        return isOrderRefused;
    }

    /**
     * Posting null to the order also reaches onChanged, which removes the saved order;
     * cacheLiveData is not reset here.
     */
    public void clear() {
        log(TAG + "clear ");
        orderLiveData.postValue(null);
        striveSucceedLiveData.postValue(null);
        orderCanceledFromApiLiveData.postValue(null);
        orderCanceledFromPushLiveData.postValue(null);
        striveOrderLiveData.postValue(null);
        striveFailedLiveData.postValue(null);
        refuseSucceedLiveData.postValue(null);
        refuseFailedLiveData.postValue(null);
        cancelStriveRequest();
    }

    private void cancelStriveRequest() {
        if (striveRequestId != NO_REQUEST_ID) {
            VoicePlayer.getInstance().cancelRequest(striveRequestId);
            striveRequestId = NO_REQUEST_ID;
        }
    }

    /**
     * Static so the log helper needs no instance.
     */
    static private void log(String content) {
        Logger.getInstance().info(content);
    }

    /**
     * 订单变化时同步本地持久化缓存
     */
    @Override
    public void onChanged(BroadOrder order) {
        // Called on the main thread for every dispatched order value, including null.
        updateOrder(order);
    }

    /**
     * Public so callers can save or clear storage directly without changing the LiveData.
     */
    public void updateOrder(BroadOrder order) {
        if (order != null) {
            storeOrder(order);
        } else {
            clearStoredOrder();
        }
    }

    private void storeOrder(BroadOrder order) {
        // Orders for which isHhOrderSelectorOrder is true are never saved, so loadOrder cannot
        // restore them.
        if (FlavorBroadOrderManager.isHhOrderSelectorOrder(order)) {
            log(TAG + "storeOrder cancel -> isFromHhOrderSelector");
            return;
        }
        // Serialization and writing are handed to OrderJsonTask off the calling thread.
        ThreadUtils.runInBackground(new OrderJsonTask(this, order));
    }

    private void clearStoredOrder() {
        ThreadUtils.runInBackground(new OrderClearTask(this));
    }

    /**
     * Reads storage synchronously on the calling thread.
     */
    public BroadOrder loadOrder() {
        return loadOrderFromLocal();
    }

    private BroadOrder loadOrderFromLocal() {
        BroadOrder order = null;
        if (store.contains("order")) {
            try {
                order = new Gson().fromJson(store.getString("order", (String) null), BroadOrder.class);
                // Marks the order as restored; refreshOrder carries this flag onto later versions
                // of the same order.
                order.isRecoveryFromCache = true;
            } catch (Exception e) {
                // Also catches a null parse result, because the flag write above then throws;
                // either way null is returned.
                log(TAG + "loadOrderFromLocal exception: " + e.getLocalizedMessage());
            }
        }
        if (order == null) {
            return null;
        }
        if (!order.isExpired()) {
            log(TAG + "loadOrderFromLocal -> cached");
            return order;
        }
        log(TAG + "loadOrderFromLocal cancel -> expired");
        // An expired saved order is removed from storage, so the next load returns null without
        // parsing it.
        clearStoredOrder();
        return null;
    }

}

/*
 * Runs one order grab at a time for the order selector on top of SelectableOrderStriver, and
 * reports each outcome to a StriveListener. startStrive rejects the grab if the shared
 * BroadOrderCache already holds an order or the device is offline. Otherwise it records the order
 * and starts the base strive with its own result callback. Results also arrive through cache
 * LiveData observed via observeLiveData. After a result is delivered, performOnGrabFinish clears
 * currentOrder, so guarded handlers drop any later duplicates.
 */
package com.didi.sdk.business.orderselector.strive;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.broadorder.BroadOrderCache;
import com.didi.sdk.business.broadorder.BroadOrderManager;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderResultCancelled;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel;
import com.didi.sdk.business.orderselector.model.RequestEnv;
import com.didi.sdk.business.orderselector.model.SelectableOrderGrabResult;
import com.didi.sdk.tools.utils.UiThreadHandler;
import com.didi.sdk.util.OnlineUtils;

public class OrderSelectorStriver extends SelectableOrderStriver {

    private LifecycleOwner lifecycleOwner;

    private static final String LOG_PREFIX = "OrderSelectorStriver -> ";

    /**
     * Order being grabbed. It is non-null from performOnGrabStart until performOnGrabFinish, and
     * handlers that check it ignore results outside that window.
     */
    private BroadOrder currentOrder;

    private final BroadOrderCache broadOrderCache;

    private final StriveListener listener;

    public OrderSelectorStriver(StriveListener listener) {
        super();
        broadOrderCache = BroadOrderManager.getInstance().getCache();
        this.listener = listener;
    }

    /**
     * Uses super.stopStrive rather than this one, because this class's version posts a
     * removeObservers that would run later and unregister the observers added here.
     * performOnGrabFinish removes these observers, so LiveData outcomes reach the listener only if
     * this is called again before the next grab.
     */
    public void observeLiveData(LifecycleOwner owner) {
        super.stopStrive();
        removeObservers();
        lifecycleOwner = owner;
        broadOrderCache.getStriveSucceedLiveData().observe(lifecycleOwner, result -> this.handleStriveSucceed(result));
        broadOrderCache.getOrderCanceledFromApiLiveData().observe(lifecycleOwner, result -> this.handleOrderCanceledFromApi(result));
        broadOrderCache.getOrderCanceledFromPushLiveData().observe(lifecycleOwner, cancelled -> this.handleOrderCanceledFromPush(cancelled));
        broadOrderCache.getStriveOrderLiveData().observe(lifecycleOwner, result -> this.handleOrderStrived(result));
        broadOrderCache.getStriveFailedLiveData().observe(lifecycleOwner, result -> this.handleStriveFailed(result));
    }

    /**
     * Each LiveData handler acts only on a non-null value while a grab is in progress. It converts
     * the value to a SelectableOrderGrabResult, notifies the listener and then finishes the grab.
     */
    private void handleStriveSucceed(BroadOrderStriveResult result) {
        if (result != null && currentOrder != null) {
            Logger.getInstance().info(LOG_PREFIX, "liveResultStriveSucceed");
            SelectableOrderGrabResult grabResult = SelectableOrderGrabResult.parseFrom(result);
            listener.onStriveSucceed(currentOrder, grabResult);
            performOnGrabFinish();
        }
    }

    private void handleOrderCanceledFromApi(BroadOrderStriveResult result) {
        if (result != null && currentOrder != null) {
            Logger.getInstance().info(LOG_PREFIX, "liveResultOrderCanceledFromApi");
            SelectableOrderGrabResult grabResult = SelectableOrderGrabResult
                    .parseFrom(result)
                    .ensureTipsInfoNoEmptyForPsgCancel();
            listener.onOrderCanceled(grabResult);
            performOnGrabFinish();
        }
    }

    /**
     * The push variant has its own parser for BroadOrderResultCancelled, then fills tips the same
     * way as the API cancel path.
     */
    private void handleOrderCanceledFromPush(BroadOrderResultCancelled cancelled) {
        if (cancelled != null && currentOrder != null) {
            Logger.getInstance().info(LOG_PREFIX, "liveResultOrderCanceledFromPush");
            SelectableOrderGrabResult grabResult = SelectableOrderGrabResult
                    .parseFromPsgCancelledPush(cancelled)
                    .ensureTipsInfoNoEmptyForPsgCancel();
            listener.onOrderCanceled(grabResult);
            performOnGrabFinish();
        }
    }

    private void handleOrderStrived(BroadOrderStriveResult result) {
        if (result != null && currentOrder != null) {
            Logger.getInstance().info(LOG_PREFIX, "liveResultOrderStrived");
            SelectableOrderGrabResult grabResult = SelectableOrderGrabResult
                    .parseFrom(result)
                    .ensureTipsInfoNoEmptyForOrderStriven();
            listener.onOrderStrived(grabResult);
            performOnGrabFinish();
        }
    }

    /**
     * A failed strive goes through the same listener method and tips handling as
     * handleOrderStrived.
     */
    private void handleStriveFailed(BroadOrderStriveResult result) {
        if (result != null && currentOrder != null) {
            Logger.getInstance().info(LOG_PREFIX, "liveResultStrivedFailed");
            SelectableOrderGrabResult grabResult = SelectableOrderGrabResult
                    .parseFrom(result)
                    .ensureTipsInfoNoEmptyForOrderStriven();
            listener.onOrderStrived(grabResult);
            performOnGrabFinish();
        }
    }

    /**
     * An order already in the shared cache, from this striver or elsewhere, is reported as a
     * conflict first, and an offline device second. Only when both checks pass is the order
     * flagged, announced and recorded, so a rejected order leaves currentOrder and the cache
     * unchanged.
     */
    @Override
    public void startStrive(BroadOrder order, OrderSelectorCheatModel cheaterInfo, OrderStriveCallback callback, SelectableOrderStriver.StriveResultCallback resultCallback) {
        Logger.getInstance().info(LOG_PREFIX, "startStrive");
        if (broadOrderCache.getOrder() != null) {
            listener.onOrderConflict(broadOrderCache.getOrder(), order);
            return;
        }
        Context context = ContextProviderService.getInstance().getContext();
        if (!OnlineUtils.isOnline(context)) {
            listener.onOffline();
            return;
        }
        order.isFromHhOrderSelector = true;
        listener.onStartStrive(order);
        performOnGrabStart(order);
        // 使用内部回调替换外部传入的回调
        super.startStrive(order, cheaterInfo, callback, striveResultCallback);
    }

    /**
     * Sets currentOrder and the cache order to the same object in one step. The cache copy is what
     * startStrive's conflict check sees next time.
     */
    private void performOnGrabStart(BroadOrder order) {
        Logger.getInstance().info(LOG_PREFIX, "performOnGrabStart");
        broadOrderCache.setOrder(currentOrder = order);
    }

    /**
     * Calls the overriding stopStrive, so observer removal is posted too. Clearing currentOrder
     * makes every guarded handler ignore late results.
     */
    private void performOnGrabFinish() {
        Logger.getInstance().info(LOG_PREFIX, "performOnGrabFinish");
        stopStrive();
        currentOrder = null;
        broadOrderCache.clear();
    }

    /**
     * Removal is posted to the UI thread rather than done inline, so it runs after the current
     * call returns, even when reached from inside a LiveData observer.
     */
    @Override
    public void stopStrive() {
        super.stopStrive();
        Logger.getInstance().info(LOG_PREFIX, "stopStrive");
        UiThreadHandler.post(() -> this.removeObservers());
    }

    /**
     * Does nothing when no owner is set. Otherwise it unregisters all five observers and forgets
     * the owner, so a second call does nothing.
     */
    private void removeObservers() {
        if (lifecycleOwner != null) {
            broadOrderCache.getStriveSucceedLiveData().removeObservers(lifecycleOwner);
            broadOrderCache.getOrderCanceledFromApiLiveData().removeObservers(lifecycleOwner);
            broadOrderCache.getOrderCanceledFromPushLiveData().removeObservers(lifecycleOwner);
            broadOrderCache.getStriveOrderLiveData().removeObservers(lifecycleOwner);
            broadOrderCache.getStriveFailedLiveData().removeObservers(lifecycleOwner);
            lifecycleOwner = null;
        }
    }

    /**
     * Passed to the base strive in place of the caller's callback, so base-class results land in
     * StriveOrderCallback.
     */
    private final SelectableOrderStriver.StriveResultCallback striveResultCallback = new StriveOrderCallback();

    public interface StriveListener {

        void onOffline();

        void onStartStrive(BroadOrder order);

        void onOrderConflict(BroadOrder conflictOrder, BroadOrder newOrder);

        void onStriveSucceed(BroadOrder order, SelectableOrderGrabResult result);

        void onOrderStrived(SelectableOrderGrabResult result);

        void onStartOffIntercept(RequestEnv operation, OnlineStateServiceProvider.SetOnlineStatusResponse response);

        void onDisallow(RequestEnv operation, SelectableOrderGrabResult.Data data);

        void onGetOtherStriveResult(SelectableOrderGrabResult result);

        void onOrderCanceled(SelectableOrderGrabResult result);
    }

    /**
     * Forwards base-class results to the listener and finishes the grab. Four of its methods drop
     * results when no grab is in progress.
     */
    private class StriveOrderCallback implements SelectableOrderStriver.StriveResultCallback {

        private static final String LOG_PREFIX = "StriveOrderCallback -> ";

        @Override
        public void onStriveSucceed(SelectableOrderGrabResult data) {
            if (currentOrder != null) {
                Logger.getInstance().info(LOG_PREFIX + "onStriveSucceed");
                listener.onStriveSucceed(currentOrder, data);
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderStrived(SelectableOrderGrabResult data) {
            if (currentOrder != null) {
                Logger.getInstance().info(LOG_PREFIX + "onOrderStrived");
                listener.onOrderStrived(data);
                performOnGrabFinish();
            }
        }

        @Override
        public void onOrderCanceled(SelectableOrderGrabResult data) {
            if (currentOrder != null) {
                Logger.getInstance().info(LOG_PREFIX + "onOrderCanceled");
                listener.onOrderCanceled(data);
                performOnGrabFinish();
            }
        }

        /**
         * onDisallow and onStartOffIntercept forward and finish without checking currentOrder, so
         * they reach the listener even after a grab has ended.
         */
        @Override
        public void onDisallow(RequestEnv operation, SelectableOrderGrabResult.Data data) {
            Logger.getInstance().info(LOG_PREFIX + "onDisallow");
            listener.onDisallow(operation, data);
            performOnGrabFinish();
        }

        @Override
        public void onStartOffIntercept(RequestEnv operation, OnlineStateServiceProvider.SetOnlineStatusResponse response) {
            Logger.getInstance().info(LOG_PREFIX + "onStartOffIntercept");
            listener.onStartOffIntercept(operation, response);
            performOnGrabFinish();
        }

        @Override
        public void onGetOtherStriveResult(SelectableOrderGrabResult data) {
            if (currentOrder != null) {
                Logger.getInstance().info(LOG_PREFIX + "onGetOtherStriveResult");
                listener.onGetOtherStriveResult(data);
                performOnGrabFinish();
            }
        }
    }
}

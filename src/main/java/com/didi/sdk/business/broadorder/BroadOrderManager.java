/*
 * Coordinates broadcast orders around one BroadOrderCache. handleNewOrder filters each push; an
 * id-only push is pulled in the background and returns through updateCacheOrder; processOrder
 * caches the order and opens BroadOrderActivity. Cache observers added on the main thread
 * broadcast every order change, and the result receiver clears the cache when the shown order
 * reaches serving another way. The manager is a lazily made singleton whose constructor also
 * registers foreground recovery and reloads a stored order.
 */
package com.didi.sdk.business.broadorder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.didi.sdk.business.api.AppStateService;
import com.didi.sdk.business.api.BroadOrderApi;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider;
import com.didi.sdk.business.api.broadorder.filter.OrderInfo;
import com.didi.sdk.business.api.broadorder.filter.FilterStatus;
import com.didi.sdk.business.api.broadorder.DriverOrderFilterService;
import com.didi.sdk.business.api.serving.order.ServingBroadcasts;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.tracking.BroadOrderBizOmegaUtil;
import com.didi.sdk.business.broadorder.view.BroadOrderActivity;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.sdk.tools.utils.ThreadUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

/**
 * Owns the broadcast orders: takes each new-order push, drops what cannot be shown, completes
 * id-only pushes by a pull, keeps the shown order in the cache and opens the broadcast screen.
 * It also owns the top-speed processor, the pull and the foreground recovery.
 */
public final class BroadOrderManager {

    private static final String TAG = "BroadOrderManager -> ";
    /**
     * The priority VoicePlayer gets for every broadcast order sound.
     */
    private static final int SOUND_PRIORITY = 1;

    /**
     * Volatile, so the double-checked getInstance never hands out a partly built manager.
     */
    private static volatile BroadOrderManager instance;

    /**
     * Listens, while an order is shown, for the served order's status broadcast: an order that
     * reached serving by another path is no longer broadcast. Unregistered on the first strive
     * result ({@link StriveResultObserver}).
     */
    static final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a status broadcast for the cached order clears the cache; a null or different
            // id leaves it alone.
            String oid = intent.getStringExtra(ServingBroadcasts.OrderBroadcastKeys.OrderExtraKeys.KEY_ORDER_ID);
            BroadOrderCache cache = getInstance().getCache();
            BroadOrder order = cache.getOrder();
            if (order != null && TextUtils.equals(order.mOid, oid)) {
                Logger.getInstance().info(TAG + "order reached serving " + oid);
                cache.clear();
            }
        }
    };

    public static BroadOrderManager getInstance() {
        if (instance == null) {
            synchronized (BroadOrderManager.class) {
                if (instance == null) {
                    instance = new BroadOrderManager();
                }
            }
        }
        return instance;
    }

    /** Whether a pull is running. */
    static final class StateTask {
        /**
         * Volatile, because handleNewOrder sets it on its caller's thread while the pull runs on a
         * background thread.
         */
        volatile int state = BroadOrderConfig.BroadOrderStateFlags.STATE_IDLE;

        void reset() {
            state = BroadOrderConfig.BroadOrderStateFlags.STATE_IDLE;
        }
    }

    /** The current order as the façade gives it. */
    public final class OrderState {
        /**
         * An inner class, so it reads this manager's cache and mapped LiveData on each call.
         */
        public OrderInfo getCurrentOrder() {
            return cache.getOrder();
        }

        public LiveData<OrderInfo> getOrdersLiveData() {
            return ordersLiveData;
        }
    }

    private final BroadOrderCache cache;
    final BroadOrderPullTask pullTask;
    final StateTask stateTask = new StateTask();
    /**
     * Made with this manager and passed to every pull.
     */
    private final BroadOrderPullerCallback pullerCallback = new BroadOrderPullerCallback(this);
    private final OrderState orderState = new OrderState();
    private final LiveData<OrderInfo> ordersLiveData;
    /**
     * Set in observeCache on the main thread, so it stays null until that has run.
     */
    private TopSpeedOrderProcessor topSpeedOrderProcessor;

    private BroadOrderManager() {
        // The cache's strive-success callback only logs.
        cache = new BroadOrderCache(new BroadOrderCacheCallback() {
            @Override
            public void onStriveSucceed() {
                Logger.getInstance().info(TAG + "strive succeed");
            }
        });
        pullTask = new BroadOrderPullTask(cache);
        // Only an upcast from BroadOrder. Transformations.map applies it lazily, while
        // ordersLiveData has active observers.
        ordersLiveData = Transformations.map(cache.getOrderLiveData(), order -> (OrderInfo) order);
        // LiveData observers are added on the main thread.
        ThreadUtils.runOnUiThread(this::observeCache);
        AppStateService.getInstance().registerForegroundStateListener(new BroadOrderRecovery());
        // The stored order is read off the main thread, and may arrive before or after
        // observeCache runs.
        ThreadUtils.runInBackground(this::loadStoredOrder);
    }

    private void observeCache() {
        topSpeedOrderProcessor = new TopSpeedOrderProcessor(cache);
        // Both observers use observeForever and are never removed, so they live as long as the
        // singleton.
        cache.getStriveSucceedLiveData().observeForever(new StriveResultObserver(this));
        cache.getOrderLiveData().observeForever(new Observer<BroadOrder>() {
            @Override
            public void onChanged(BroadOrder order) {
                // The home page refreshes its order state on these.
                BroadcastUtil.sendLocalBroadcast(new Intent(BroadOrderConstants.ACTION_BROAD_ORDER));
                // Both actions are sent on every change of the cached order, whatever its new
                // value.
                BroadcastUtil.sendLocalBroadcast(new Intent(BroadOrderConstants.RECEIVER_ACTION));
            }
        });
    }

    /** An order kept by an earlier process comes back into the cache, to be re-shown by the recovery. */
    private void loadStoredOrder() {
        BroadOrder stored = cache.loadOrder();
        // A push handled during loading wins: the stored order is used only if the cache is still
        // empty.
        if (stored != null && cache.getOrder() == null) {
            Logger.getInstance().info(TAG + "restored " + stored.mOid);
            cache.setOrder(stored);
        }
    }

    public BroadOrderCache getCache() {
        return cache;
    }

    public OrderState getOrderState() {
        return orderState;
    }

    public boolean isOrderBroadcasting() {
        BroadOrder order = cache.getOrder();
        // An expired order can stay in the cache but no longer counts as broadcasting.
        return order != null && !order.isExpired();
    }

    /** False on pages that discard broadcast orders (@OrderFilteringHint(DISCARD)). */
    public boolean isShowingOn(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Pages without the annotation show orders; only the DISCARD policy turns them off.
        BroadOrderServiceProvider.OrderFilteringHint hint = activity.getClass()
                .getAnnotation(BroadOrderServiceProvider.OrderFilteringHint.class);
        return hint == null || hint.policy() != BroadOrderServiceProvider.OrderFilteringPolicy.DISCARD;
    }

    /** The order id from position begin read as a number (its digits, else its bytes). */
    public BigInteger computeOrderId(OrderInfo orderInfo, int begin) {
        // A begin past the id's length makes substring throw StringIndexOutOfBoundsException.
        String id = orderInfo.getOrderId().substring(begin);
        // The empty check matters because isDigitsOnly accepts an empty string, and new
        // BigInteger("") would throw. For example, id "A123" with begin 1 gives 123.
        if (!id.isEmpty() && TextUtils.isDigitsOnly(id)) {
            return new BigInteger(id);
        }
        // Any other text is read as unsigned big-endian UTF-8 bytes, so an empty suffix gives 0
        // and the result is never negative.
        return new BigInteger(1, id.getBytes(StandardCharsets.UTF_8));
    }

    /** A cached order that was not taken, refused or answered yet and can still be shown. */
    public boolean hasPendingOrder() {
        BroadOrder order = cache.getOrder();
        // Stricter than isOrderBroadcasting, because a strive result already recorded also ends
        // the pending state.
        return order != null && !order.isExpired() && !cache.hasStriveResult();
    }

    /**
     * A new-order push: expired or handled orders and orders arriving while another is shown are
     * dropped and reported; the shown order's own push refreshes it; an id-only push is pulled.
     */
    public void handleNewOrder(BroadOrder order) {
        Logger.getInstance().info(TAG + "handleNewOrder " + order.mOid);
        // Orders already handled are reported with the same OrderExpired value as expired ones.
        if (order.isExpired() || BroadOrderApi.getInstance().isHandled(order.mOid)) {
            trackOrderFiltered(order, DriverOrderFilterType.DriverOrderFilterType_OrderExpired.getValue());
            return;
        }
        BroadOrder current = cache.getOrder();
        // An expired cached order does not block, but a live one blocks every other order.
        if (current != null && !current.isExpired()) {
            if (current.mOid.equals(order.mOid)) {
                // An id-only push for the shown order is ignored, so the order's content is not
                // wiped.
                if (!order.isEmptyOrder()) {
                    cache.refreshOrder(order);
                }
            } else {
                trackOrderFiltered(order, DriverOrderFilterType.DriverOrderFilterType_OrderShowing.getValue());
            }
            // Either way the push ends here; handleNewOrder never replaces a live order.
            return;
        }
        // The driver does not listen now (a page that does not listen, the filter page): dropped,
        // reported with the filter's rank.
        if (DriverOrderFilterService.getInstance().matches(order)) {
            FilterStatus status = DriverOrderFilterService.getInstance().getBusinessId();
            Logger.getInstance().info(TAG + "filtered " + order.mOid + " stage " + (status == null ? null : status.getStage()));
            // A missing status or rank is reported as 0.
            trackOrderFiltered(order, status == null || status.getRank() == null ? 0 : status.getRank());
            return;
        }
        if (order.isEmptyOrder()) {
            // Marked pending before the pull is queued, so the state is already set when the pull
            // runs.
            stateTask.state = BroadOrderConfig.BroadOrderStateFlags.STATE_PENDING;
            // Runs off the caller's thread; the pulled order comes back through pullerCallback.
            ThreadUtils.runInBackground(() -> pullTask.pull(order, pullerCallback));
            return;
        }
        processOrder(order);
    }

    /** Puts the order in the cache and opens the broadcast screen. */
    public void processOrder(BroadOrder order) {
        if (order == null) {
            return;
        }
        Logger.getInstance().info(TAG + "processOrder " + order.mOid);
        // Replaces whatever order is cached.
        cache.setOrder(order);
        // The same static receiver is unregistered and then registered again for each shown order.
        BroadcastUtil.unregisterLocal(resultReceiver);
        BroadcastUtil.registerLocal(resultReceiver, ServingBroadcasts.OrderBroadcastKeys.OrderActions.ACTION_ORDER_STATUS_CHANGED);
        BroadOrderActivity.actionStart(null);
    }

    /**
     * A pulled order: refreshes the shown order of its id, else is shown. One the pull left
     * without content is not kept (it would hold the place of every later order) and is reported
     * as filtered.
     */
    void updateCacheOrder(BroadOrder order) {
        if (order.isEmptyOrder()) {
            trackOrderFiltered(order, DriverOrderFilterType.DriverOrderFilterType_None.getValue());
            return;
        }
        // When refreshOrder returns false, the cache did not take the order as an update, so it is
        // shown as a new order.
        if (!cache.refreshOrder(order)) {
            processOrder(order);
        }
    }

    /** The order went to another driver (or was cancelled): reported with the reason. */
    public void notifyOtherStrived(OrderInfo order, int filterType) {
        trackOrderFiltered(order, filterType);
    }

    public void trackOrderFiltered(OrderInfo order, int filterType) {
        // Only a BroadOrder carries a push token; other OrderInfo kinds are reported with null.
        String pushToken = order instanceof BroadOrder ? ((BroadOrder) order).mPushToken : null;
        BroadOrderBizOmegaUtil.trackOrderFiltered(order.getOrderId(), pushToken, filterType);
    }

    public void playSound(BroadOrder order, int rawResId) {
        Logger.getInstance().info(TAG + "playSound for " + order.mOid);
        // Every sound uses the same priority; which order it was for appears only in the log.
        VoicePlayer.getInstance().play(rawResId, SOUND_PRIORITY);
    }
}

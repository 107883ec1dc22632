/*
 * Gives static access to the order held in OrderCache and sends a local broadcast when its status
 * changes. The singleton instance serves the provider interface, whose accepted order comes from
 * OrderServingProviderImpl instead. Only one order is held at a time, so a lookup by id succeeds
 * only for that order.
 */
package com.peltelin.driver.order_serving;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.serving.OrderServingServiceProvider;
import com.didi.sdk.business.api.serving.order.ServingBroadcasts;
import com.didi.sdk.business.api.serving.order.ServingOrderService;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.provider.OrderServingProviderImpl;

/**
 * The order being served, read from and written to the one store ({@link OrderCache}).
 */
public class OrderManager implements OrderServingServiceProvider.OrderManager {

    private static final OrderManager INSTANCE = new OrderManager();

    public static OrderManager getInstance() {
        return INSTANCE;
    }

    /**
     * The order being served.
     *
     * @throws IllegalStateException when there is none
     */
    public static NOrderInfo getCurrentOrder() {
        NOrderInfo order = OrderCache.getInstance().getOrder();
        if (order == null) {
            throw new IllegalStateException("no current order");
        }
        return order;
    }

    /** The order of that id when it is the one being served, else null. */
    public static NOrderInfo getOrderById(String oid) {
        NOrderInfo order = OrderCache.getInstance().getOrder();
        // Both the stored id and the match are checked, so a null oid or a cached order without an
        // id gives null.
        return order != null && order.mOrderId != null && order.mOrderId.equals(oid) ? order : null;
    }

    public static void setCurrentOrder(NOrderInfo order) {
        OrderCache.getInstance().setOrder(order);
    }

    /**
     * Takes the status the backend reports: a change is kept and told to the serving screen
     * ({@code action_order_status_changed}). True when it changed.
     */
    public static boolean updateStatus(String oid, int status) {
        NOrderInfo order = getOrderById(oid);
        // An unknown order or an unchanged status returns false without broadcasting: a status of
        // 4 reported twice broadcasts once, and the second report returns false.
        if (order == null || order.mStatus == status) {
            return false;
        }
        order.mStatus = status;
        notifyChanged(oid, status);
        return true;
    }

    /** Tells the serving screen the order changed ({@code action_order_status_changed}). */
    public static void notifyChanged(String oid, int status) {
        Intent intent = new Intent(ServingBroadcasts.OrderBroadcastKeys.OrderActions.ACTION_ORDER_STATUS_CHANGED);
        intent.putExtra(ServingBroadcasts.OrderBroadcastKeys.OrderExtraKeys.KEY_ORDER_ID, oid);
        intent.putExtra(ServingBroadcasts.OrderBroadcastKeys.OrderExtraKeys.KEY_ORDER_STATE, status);
        // LocalBroadcastManager delivers only within this process, to receivers registered with
        // it.
        LocalBroadcastManager.getInstance(DriverApplication.getContext()).sendBroadcast(intent);
    }

    @Override
    public ServingOrderService getServingOrder() {
        return OrderServingProviderImpl.getAcceptedOrder();
    }

    @Override
    public void clearOrder(String oid) {
        // Both stores are cleared for the id, because getServingOrder reads the accepted order
        // from OrderServingProviderImpl, not from OrderCache.
        OrderCache.getInstance().clear(oid);
        OrderServingProviderImpl.clearAccepted(oid);
    }
}

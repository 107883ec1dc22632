/*
 * Listens on the local broadcast bus for the status-poll action between start and stop. Each
 * broadcast that comes while an order is served records the order's current status in
 * requestParams and hands a status query task, given this owner and the shared callback, to
 * ThreadUtils.execute. The answer's status goes to OrderManager.updateStatus. A failed query is
 * only logged, and the next broadcast asks again.
 */
package com.peltelin.driver.order_serving.serving.orderquery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.tools.utils.ThreadUtils;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.OrderManager;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.polling.OrderStatusPoller;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the backend for the served order's status at each poll ({@code action.query.orderstate});
 * a status that changed is kept and told ({@link OrderManager#updateStatus}).
 */
public class OrderStatusOwner extends BroadcastReceiver {

    /** The order status answer. */
    public static class StatusResponse extends BaseNetResponse {
        public Data data;

        public static class Data {
            public String oid;
            public int status;
        }
    }

    /** Extra parameters of the status request. */
    final Map<String, Object> requestParams = new HashMap<>();

    private final NetCallback<StatusResponse> callback = new NetCallback<StatusResponse>() {
        @Override
        public void onSuccess(String tag, StatusResponse response) {
            // Answers without data or an order id are dropped. The status is applied to the id the
            // answer names, not the one that was asked for.
            if (response != null && response.data != null && response.data.oid != null) {
                OrderManager.updateStatus(response.data.oid, response.data.status);
            }
        }

        @Override
        public void onFailure(String tag, BaseNetResponse response) {
            Logger.getInstance().info("OrderStatusOwner query failed " + response);
        }
    };

    public void start() {
        LocalBroadcastManager.getInstance(DriverApplication.getContext())
                .registerReceiver(this, new IntentFilter(OrderStatusPoller.ACTION_QUERY_ORDER_STATE));
    }

    public void stop() {
        LocalBroadcastManager.getInstance(DriverApplication.getContext()).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NOrderInfo order = OrderCache.getInstance().getOrder();
        // With no order served, no query is sent for this poll.
        if (order == null) {
            return;
        }
        requestParams.put("status", order.mStatus);
        ThreadUtils.execute(new OrderStatusQueryTask(this, order.mOrderId, callback));
    }
}

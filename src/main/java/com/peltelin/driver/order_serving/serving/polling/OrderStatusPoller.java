/*
 * Drives a repeating in-app broadcast that asks for an order-state query; start posts
 * PollingBroadcastTask at once, and that task reposts itself after each interval.
 */
package com.peltelin.driver.order_serving.serving.polling;

import android.os.Handler;

/**
 * 定时发送订单状态查询广播
 */

public class OrderStatusPoller {

    public static final String ACTION_QUERY_ORDER_STATE = "action.query.orderstate";

    Handler handler = new Handler();

    final Runnable pollRunnable = new PollingBroadcastTask(this);

    public void start() {
        // Clearing first means repeated start calls never leave two polling chains running.
        stop();
        handler.post(pollRunnable);
    }

    public void stop() {
        // A null token removes every pending callback and message on this handler, pollRunnable
        // included.
        handler.removeCallbacksAndMessages(null);
    }
}

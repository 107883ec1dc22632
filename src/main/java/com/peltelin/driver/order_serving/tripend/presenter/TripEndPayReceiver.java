/*
 * Relays payment broadcasts to the presenter's pay view. onReceive filters on the action, compares
 * the broadcast's order id with the id in the presenter's current state, and on a match hands the
 * intent to payView.onPaymentReceived.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.Logger;
import com.peltelin.driver.util.StringUtils;

/**
 * Payment broadcast receiver; the presenter registers it only in pay-view mode.
 */
class TripEndPayReceiver extends BroadcastReceiver {
    /**
     * The state and pay view are read through this reference when a broadcast arrives, not when
     * the receiver is built.
     */
    final TripEndDetailPresenter presenter;

    TripEndPayReceiver(TripEndDetailPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Deliveries without a context, intent or action are ignored.
        if (context == null || intent == null || intent.getAction() == null) return;
        // Only this one action is handled; any other action reaching the receiver has no effect.
        String action = intent.getAction();
        if ("ACTION_GET_PAYMENT".equals(action)) {
            String orderId = intent.getStringExtra("params_oid");
            // Only a broadcast whose params_oid matches the current order reaches the pay view;
            // broadcasts for other orders are dropped.
            String stateOrderId = presenter.getState() == null ? null : presenter.getState().getOrderInfo().getOrderId();
            if (StringUtils.isEqual(stateOrderId, orderId)) {
                Logger.getInstance().info("onReceive ACTION_GOT_PAYMENT");
                presenter.payView.onPaymentReceived(intent);
            }
        }
    }
}

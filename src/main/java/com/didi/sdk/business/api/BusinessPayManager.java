/*
 * Turns a pushed payment message into a local broadcast that carries the order id and a paid
 * status. Messages without an order id are dropped.
 */
package com.didi.sdk.business.api;

import android.content.Intent;
import android.text.TextUtils;

import com.didi.sdk.business.api.serving.order.ServingBroadcasts;
import com.didi.sdk.foundation.protobuf.DriverMsgPayReq;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.squareup.wire.Wire;

/**
 * Turns a pay push into the local payment broadcast the trip end and the home page listen to.
 */
public final class BusinessPayManager {

    /** Pay status of a pushed payment: the passenger has paid. */
    public static final int PAY_STATUS_PAID = 1;

    /**
     * Initialised on the first getInstance call, with a private constructor, so this is the only
     * instance.
     */
    private static final class InstanceHolder {
        static final BusinessPayManager instance = new BusinessPayManager();
    }

    public static BusinessPayManager getInstance() {
        return InstanceHolder.instance;
    }

    private BusinessPayManager() {
    }

    public void pushPay(DriverMsgPayReq msg) {
        // Wire.get swaps a null oid for "", so a null message and a null or empty oid all end at
        // the check below.
        String oid = msg == null ? "" : Wire.get(msg.oid, "");
        // Nothing is sent without an order id, because receivers match the broadcast by order.
        if (TextUtils.isEmpty(oid)) {
            return;
        }
        Intent intent = new Intent(ServingBroadcasts.OrderBroadcastKeys.OrderActions.ACTION_PAYMENT_REQUEST);
        intent.putExtra(ServingBroadcasts.OrderBroadcastKeys.OrderExtraKeys.KEY_ORDER_ID, oid);
        // The status is always PAY_STATUS_PAID, whatever else the message says. For example, oid
        // "123" yields ACTION_PAYMENT_REQUEST with order id "123" and pay status 1.
        intent.putExtra(ServingBroadcasts.OrderBroadcastKeys.OrderExtraKeys.KEY_PAY_STATUS, PAY_STATUS_PAID);
        // A local broadcast reaches only receivers registered in this app process.
        BroadcastUtil.sendLocalBroadcast(intent);
    }
}

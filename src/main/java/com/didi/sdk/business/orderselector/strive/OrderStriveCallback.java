/*
 * SelectableOrderStriver calls this once per startStrive, after the request has been handed to the
 * net client.
 */
package com.didi.sdk.business.orderselector.strive;

import com.didi.sdk.business.broadorder.model.BroadOrder;

/**
 * Told when a strive request of the selector has gone out, with the id the answer and the strive
 * pushes are matched by.
 */
public interface OrderStriveCallback {
    void onStriveRequestSent(BroadOrder order, String requestId);
}

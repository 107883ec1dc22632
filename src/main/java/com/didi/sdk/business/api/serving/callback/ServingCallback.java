/*
 * Reports how a serving request ended: the served order on success, or a bare failure with no
 * reason.
 */
package com.didi.sdk.business.api.serving.callback;

import com.didi.sdk.business.api.serving.order.ServingOrderService;

/**
 * Outcome of a request that leads to serving an order.
 */
public interface ServingCallback {
    void onSuccess(ServingOrderService order);

    void onFailure();
}

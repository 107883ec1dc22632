/*
 * Holds only the callback that receives an order's detail on its way to serving, or a failure.
 */
package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.serving.model.OrderI;

/**
 * Brings an order to serving.
 */
public interface GoServingProcessor {

    interface OrderProcessToServingCallback {
        void onGetOrderDetail(OrderI order);

        void onFail();
    }
}

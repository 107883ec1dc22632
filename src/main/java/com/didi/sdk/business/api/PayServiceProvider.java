/*
 * Lets modules register and unregister a listener that receives each paid order's id, whether
 * payment succeeded, and a message.
 */
package com.didi.sdk.business.api;

/**
 * Pay results for the business modules: a listener added here is told when an order is paid.
 */
public interface PayServiceProvider {

    interface PayResultListener {
        void onPayResult(String oid, boolean success, String msg);
    }

    void addPayResultListener(PayResultListener listener);

    void removePayResultListener(PayResultListener listener);
}

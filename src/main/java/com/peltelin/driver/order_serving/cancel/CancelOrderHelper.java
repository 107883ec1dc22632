/*
 * Keeps one order's pre-cancel answer in a process-wide singleton. Setting a new order replaces
 * the old one, and a lookup with any other id or null returns null. Every access locks the
 * instance, so the id and its answer are always read and written together.
 */
package com.peltelin.driver.order_serving.cancel;

import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.OrderCancelInfoResponse;

/**
 * The cancel step in progress: the pre-cancel answer of the order the driver asked to cancel,
 * kept until the order is done with.
 */
public class CancelOrderHelper {

    private static final CancelOrderHelper INSTANCE = new CancelOrderHelper();

    public static CancelOrderHelper getInstance() {
        return INSTANCE;
    }

    private String oid;
    private OrderCancelInfoResponse.CancelInfo cancelInfo;

    public synchronized void setPreCancelInfo(String oid, OrderCancelInfoResponse.CancelInfo info) {
        this.oid = oid;
        this.cancelInfo = info;
    }

    public synchronized OrderCancelInfoResponse.CancelInfo getPreCancelInfo(String oid) {
        return oid != null && oid.equals(this.oid) ? cancelInfo : null;
    }

    public synchronized void clear() {
        oid = null;
        cancelInfo = null;
    }
}

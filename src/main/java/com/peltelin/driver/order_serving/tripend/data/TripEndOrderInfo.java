/*
 * Holds the order id and the backend's trip, both fixed at construction. Through it the face check
 * is reached without null checks at the caller.
 */
package com.peltelin.driver.order_serving.tripend.data;

import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrder;

/**
 * The trip-end page's order: its id and the trip the backend gave.
 */
public class TripEndOrderInfo {
    private final String orderId;
    private final TripEndOrder order;

    public TripEndOrderInfo(String orderId, TripEndOrder order) {
        this.orderId = orderId;
        this.order = order;
    }

    public String getOrderId() {
        return orderId;
    }

    public TripEndOrder getOrder() {
        return order;
    }

    public SoterDetail.Face getFace() {
        // Null when the trip or its safety details are missing.
        return order == null || order.soterDetail == null ? null : order.soterDetail.face;
    }
}

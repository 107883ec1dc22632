/*
 * Immutable fee change for one order, passed to every ChargeListener.
 */
package com.peltelin.driver.order_serving.charge;

/**
 * The fee of an order changed.
 */
public class ChargeEvent {
    public final String orderId;
    public final double fee;

    public ChargeEvent(String orderId, double fee) {
        this.orderId = orderId;
        this.fee = fee;
    }
}

/*
 * Fields of a fee push; ChargeActions uses only orderId and totalFee.
 */
package com.peltelin.driver.order_serving.charge;

/**
 * A realtime fee push as read: the order, the push's time, the total as sent and as a number.
 */
public class ChargeInfo {
    public String orderId;
    public int timestamp;
    public String totalFeeText;
    public double totalFee;
}

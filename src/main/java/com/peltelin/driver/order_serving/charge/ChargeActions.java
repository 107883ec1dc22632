/*
 * Turns a fee push into a ChargeEvent for ChargeManager's listeners; a push without an order id is
 * dropped.
 */
package com.peltelin.driver.order_serving.charge;

/**
 * What a realtime fee push leads to.
 */
public final class ChargeActions {

    private ChargeActions() {
    }

    public static void handleFee(ChargeInfo info) {
        if (info == null || info.orderId == null) {
            return;
        }
        ChargeManager.getInstance().notifyCharge(new ChargeEvent(info.orderId, info.totalFee));
    }
}

/*
 * Receives fee changes through ChargeManager's UI-thread post.
 */
package com.peltelin.driver.order_serving.charge;

public interface ChargeListener {
    void onChargeChanged(ChargeEvent event);
}

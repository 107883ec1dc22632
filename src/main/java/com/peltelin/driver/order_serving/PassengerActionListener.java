/*
 * Receives the passenger panel's call, chat and cancel requests.
 */
package com.peltelin.driver.order_serving;

/**
 * What the passenger panel's buttons ask for.
 */
public interface PassengerActionListener {
    void callPassenger();

    void openChat();

    void cancelOrder();
}

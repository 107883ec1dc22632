/*
 * Holds at most one BottomBarCallback: setting another replaces it, and the getter returns null
 * until one has been set.
 */
package com.peltelin.driver.order_serving.serving.component.bottombar.model;

import com.peltelin.driver.order_serving.serving.component.bottombar.callback.BottomBarCallback;

/**
 * The bottom bar's state as a part of the panel holds it: the listener of its slide.
 */
public class BottomBarState {
    private BottomBarCallback orderListener;

    public void setOrderListener(BottomBarCallback listener) {
        this.orderListener = listener;
    }

    public BottomBarCallback getOrderListener() {
        return orderListener;
    }
}

/*
 * Holds only Action, which the manager passes to showLoading to name the step being loaded.
 */
package com.kf.universal.pay.biz.ui;

/**
 * The pay panel's view as the pay manager drives it.
 */
public interface IUniversalPayView {

    /** What the panel is loading for. */
    enum Action {
        GET_PAY_INFO, CLICK_PAY_BTN, CHANGE_PAY_CHANNEL, CHANGE_COUPON
    }
}

package com.kf.universal.pay.onecar.view.contract;

/**
 * The host's area under the pay panel (its pay button).
 */
public interface BottomView {
    /** The payment is made and its arrival is being confirmed. */
    void showConfirmArrival();
}

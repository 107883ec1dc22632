package com.didi.sdk.business.broadorder.view;

import com.didi.sdk.tools.utils.BaseCountDownTimer;

/**
 * Adapts BaseCountDownTimer to whole-second callbacks that carry the order's wait message.
 */
class GrabCountDownTimer extends BaseCountDownTimer {

    final BroadOrderViewModel.CountDownCallback callback;
    final String message;

    GrabCountDownTimer(long millisInFuture, long countDownInterval, BroadOrderViewModel.CountDownCallback callback, String message) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds remaining time up to whole seconds: 5999 ms shows 6 and 1 ms shows 1, so 0 never
        // appears before onFinish.
        callback.onTick(millisUntilFinished / 1000 + 1, message);
    }

    @Override
    public void onFinish() {
        callback.onFinish();
    }

    // reported the same way as a regular tick
    @Override
    public void onStart(long millisUntilFinished) {
        onTick(millisUntilFinished);
    }
}

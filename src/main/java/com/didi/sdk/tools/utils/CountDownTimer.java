/*
 * Adds nothing to LocalCountDownTimer; it only offers the same countdown under this name.
 */
package com.didi.sdk.tools.utils;

/**
 * A countdown on the main thread with android.os.CountDownTimer's shape: {@link #onTick} every
 * interval with the time left, {@link #onFinish} when the time is up, {@link #cancel} stops it.
 */
public abstract class CountDownTimer extends LocalCountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}

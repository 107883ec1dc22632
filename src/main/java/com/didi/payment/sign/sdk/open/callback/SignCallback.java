/*
 * Only onResult must be implemented, since onStart and onComplete default to no work; SignApiImpl
 * skips onStart for unsupported channels.
 */
package com.didi.payment.sign.sdk.open.callback;

/**
 * The course of one sign: started (the result is being pulled), the result code table's code with
 * its message and data, completed.
 */
public interface SignCallback {

    default void onStart() {
    }

    void onResult(int result, String errMsg, String data);

    default void onComplete() {
    }
}

/*
 * Has a single abstract method, so BasePayImpl passes it as a Kotlin lambda.
 */
package com.didi.payment.sign.sdk.open.callback;

/**
 * The answer of a sign status query or a cancel, in the sign result code table.
 */
public interface QuerySignStatusCallback {
    void onResult(int code, String errMsg, String data);
}

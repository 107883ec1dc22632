/*
 * Implemented by the host. VerifyPresenter calls onResult with an empty data string after a passed
 * identity check.
 */
package com.kf.universal.open.callback;

/**
 * The end of a pay-channel verification: the channel verified with its data, or the channel (or
 * request code) and the failure code (-2 closed by the user, -5 refused).
 */
public interface VerifyCallback {
    void onResult(int channelId, String data);

    void onFail(int channelId, int code);
}

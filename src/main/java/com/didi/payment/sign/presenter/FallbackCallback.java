/*
 * Passes the result of a sign status query on to SignPresenter.handleSignResult. It holds the
 * message and data of the earlier failed sign attempt, so a failed query that brings no data of
 * its own can show the earlier dialog again.
 */
package com.didi.payment.sign.presenter;

import android.text.TextUtils;

import com.didi.payment.sign.sdk.open.callback.QuerySignStatusCallback;

class FallbackCallback implements QuerySignStatusCallback {
    final SignPresenter presenter;
    final String fallbackData;
    final String fallbackMessage;

    FallbackCallback(SignPresenter presenter, String fallbackData, String fallbackMessage) {
        this.presenter = presenter;
        this.fallbackData = fallbackData;
        this.fallbackMessage = fallbackMessage;
    }

    @Override
    public void onResult(int code, String errMsg, String data) {
        // a failed query without data reuses the earlier message and data
        if (code != 0) {
            // Substitution needs non-empty stored data, and errMsg is replaced only together with
            // data, so a query that returns its own data keeps its own message.
            if (TextUtils.isEmpty(data) && !TextUtils.isEmpty(fallbackData)) {
                data = fallbackData;
                errMsg = fallbackMessage;
            }
        }

        presenter.handleSignResult(code, errMsg, data);
    }
}

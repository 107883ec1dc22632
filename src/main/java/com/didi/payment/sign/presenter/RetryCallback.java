/*
 * On the OK button of the sign-error dialog, repeats a status query for the channel of the last
 * sign attempt, carrying the earlier message and data on to FallbackCallback.
 */
package com.didi.payment.sign.presenter;

import com.didi.payment.base.view.DialogCallbacks;

class RetryCallback implements DialogCallbacks.OnOkListener {
    final SignPresenter presenter;
    final String retryData;
    final String retryMessage;

    RetryCallback(SignPresenter presenter, String retryMessage, String retryData) {
        this.presenter = presenter;
        this.retryMessage = retryMessage;
        this.retryData = retryData;
    }

    @Override
    public void onOk() {
        // signInfo is set by doSign; while it is null there is no channel to query, so OK does
        // nothing.
        if (presenter.signInfo != null) {
            presenter.querySignStatus(presenter.signInfo.channelId, presenter.cmbParam, retryMessage, retryData);
        }
    }
}

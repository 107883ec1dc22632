/*
 * Finishes a cancel request for SignPresenter: the loading dialog is always closed first, then
 * code 0 fetches the sign info again with the presenter's bindType, and any other code toasts
 * errMsg.
 */
package com.didi.payment.sign.presenter;

import com.didi.payment.sign.sdk.open.callback.QuerySignStatusCallback;
import com.didi.payment.sign.sdk.open.param.CancelSignParam;
import com.didi.sdk.util.ToastHelper;

/**
 * Ends a cancel: on success the sign info is fetched again, otherwise the message is toasted.
 */
class CancelSignCallback implements QuerySignStatusCallback {
    final SignPresenter presenter;
    final CancelSignParam param;
    final int channelId;

    CancelSignCallback(SignPresenter presenter, CancelSignParam param, int channelId) {
        this.presenter = presenter;
        this.param = param;
        this.channelId = channelId;
    }

    @Override
    public void onResult(int code, String errMsg, String data) {
        presenter.view.dismissLoading();
        // 0 is the only success code here, so a code such as -1 ends in a toast.
        if (code == 0) {
            presenter.fetchSignInfo(presenter.bindType);
        } else {
            ToastHelper.showInfo(presenter.view.getContext(), errMsg);
        }
    }
}

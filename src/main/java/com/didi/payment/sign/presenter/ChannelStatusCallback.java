/*
 * Handles the channel status answer for SignPresenter, after first closing the loading dialog.
 */
package com.didi.payment.sign.presenter;

import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didi.sdk.util.ToastHelper;

import java.io.IOException;

/**
 * Handles a channel's status: an unsigned channel is signed, a failed query is toasted.
 */
class ChannelStatusCallback implements com.didichuxing.foundation.rpc.RpcService.Callback {
    final SignPresenter presenter;

    ChannelStatusCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        presenter.view.dismissLoading();
        SignStatus status = (SignStatus) o;
        // A null answer or a nonzero errNo toasts the server's message, or null when there is no
        // answer at all.
        if (status == null || status.errNo != 0) {
            ToastHelper.showInfo(presenter.view.getContext(), status == null ? null : status.errMsg);
            return;
        }
        if (status.signInfoList != null) {
            // The first entry whose signStatus is not 1 is signed and the rest are skipped: for
            // statuses 1, 0 and 2, the second entry is signed.
            for (SignInfo info : status.signInfoList) {
                if (info.signStatus != 1) {
                    presenter.doSign(info, presenter.bindType);
                    return;
                }
            }
        }
        // A missing list, or a list whose entries are all 1, fetches the sign info again instead.
        presenter.fetchSignInfo(presenter.bindType);
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.dismissLoading();
        presenter.view.onFetchSignInfoFailed("");
    }
}

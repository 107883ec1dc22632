/*
 * Receives the sign-info reply requested by SignPresenter.fetchSignInfo and turns it into one view
 * call or dialog.
 */
package com.didi.payment.sign.presenter;

import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class QuerySignCallback implements RpcService.Callback {
    final SignPresenter presenter;

    QuerySignCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        handleStatus((SignStatus) o);
    }

    public void handleStatus(SignStatus status) {
        // A null body and a network failure both report failure with an empty message.
        if (status == null) {
            presenter.view.onFetchSignInfoFailed("");
        } else if (status.errNo == 101) {
            com.didi.payment.sign.utils.SignDialogUtil.showMessageWithOk(presenter.view.getActivity(), status.errMsg, new SignInfoErrorCallback(this));
        } else  if (status.errNo == 0) {
            presenter.view.onFetchSignInfoSuccess(status);
        } else  {
            // Any other non-zero errNo passes the server message to the failure method.
            presenter.view.onFetchSignInfoFailed(status.errMsg);
        }
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.onFetchSignInfoFailed("");
    }
}

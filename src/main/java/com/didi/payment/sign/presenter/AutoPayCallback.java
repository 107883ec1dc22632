/*
 * Handles the server reply to an auto-pay toggle request for one AutoPayInfo. On errNo 0 it
 * records the new state in that object; otherwise it reports failure to the presenter's view.
 */
package com.didi.payment.sign.presenter;

import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.BaseResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class AutoPayCallback implements RpcService.Callback {
    final SignPresenter presenter;
    final AutoPayInfo info;
    final boolean enable;

    AutoPayCallback(SignPresenter presenter, AutoPayInfo info, boolean enable) {
        this.presenter = presenter;
        this.info = info;
        this.enable = enable;
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((BaseResponse) o);
    }

    public void handleResponse(BaseResponse result) {
        if (result.errNo == 0) {
            // closed is the inverse of enable, so enabling sets closed to false and disabling sets
            // it to true.
            info.closed = !enable;
        } else {
            presenter.view.onUpdateAutoPayFailed(result.errMsg);
        }
    }

    @Override
    public void onFailure(IOException e) {
        // A network failure passes a null message, unlike a server error, which passes errMsg.
        presenter.view.onUpdateAutoPayFailed(null);
    }
}

/*
 * Reaches the view through the given QuerySignCallback's presenter and finishes the view's
 * activity on OK; it does nothing when getActivity answers null.
 */
package com.didi.payment.sign.presenter;

import com.didi.payment.base.view.DialogCallbacks;

/**
 * Closes the sign screen once the user confirms the sign info error (errNo 101).
 */
class SignInfoErrorCallback implements DialogCallbacks.OnOkListener {
    final QuerySignCallback callback;

    SignInfoErrorCallback(QuerySignCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOk() {
        if (callback.presenter.view.getActivity() != null) {
            callback.presenter.view.getActivity().finish();
        }
    }
}

/*
 * Handles the OK button of a dialog by hiding the loading indicator on the presenter's activity
 * and then finishing that activity.
 */
package com.didi.payment.sign.presenter;

import com.didi.payment.base.util.LoadingHelper;
import com.didi.payment.base.view.DialogCallbacks;

class ConfirmCallback implements DialogCallbacks.OnOkListener {
    final SignPresenter presenter;

    ConfirmCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOk() {
        LoadingHelper.dismiss(presenter.view.getActivity());
        presenter.view.getActivity().finish();
    }
}

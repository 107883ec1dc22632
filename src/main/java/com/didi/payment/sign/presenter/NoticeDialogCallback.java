/*
 * On OK, signs the presenter's current signInfo again with its bindType; if no signInfo is held,
 * OK does nothing.
 */
package com.didi.payment.sign.presenter;

import com.didi.payment.base.view.DialogCallbacks;

/**
 * Signs the same channel again once the user confirms a -2 (parameter check) notice.
 */
class NoticeDialogCallback implements DialogCallbacks.OnOkListener {
    final SignPresenter presenter;

    NoticeDialogCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOk() {
        if (presenter.signInfo != null) {
            presenter.doSign(presenter.signInfo, presenter.bindType);
        }
    }
}

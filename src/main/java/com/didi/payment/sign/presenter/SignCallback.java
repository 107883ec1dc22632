/*
 * Bridges the sign SDK's callback to SignPresenter: onStart shows a loading message, onResult
 * hands the code to handleSignResult, and onComplete may close the screen.
 */
package com.didi.payment.sign.presenter;

import com.didi.payment.sign.R;

class SignCallback implements com.didi.payment.sign.sdk.open.callback.SignCallback {
    final SignPresenter presenter;

    SignCallback(SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.view.showLoading(presenter.view.getContext().getString(R.string.wallet_toast_sign_result_loading), false);
    }

    @Override
    public void onResult(int result, String errMsg, String data) {
        presenter.handleSignResult(result, errMsg, data);
    }

    @Override
    public void onComplete() {
        // A presenter built with keepOpen true leaves the activity open after signing; the null
        // checks skip closing when the view or its activity is null.
        if (presenter.view != null && presenter.view.getActivity() != null && !presenter.keepOpen) {
            presenter.view.dismissLoading();
            presenter.view.getActivity().finish();
        }
    }
}

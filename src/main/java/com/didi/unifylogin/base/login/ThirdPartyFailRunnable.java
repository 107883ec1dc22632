/*
 * Handles a failed third-party token fetch. It always shows a generic failure message, records the
 * failure and logs the scene code and the one-key flag. It then takes one of three outcomes: in
 * the one-key bind-login scene it switches to phone binding; after repeated one-key failures it
 * offers another login way in a dialog; otherwise it shows a token error.
 */
package com.didi.unifylogin.base.login;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginConfig;
import com.didi.unifylogin.auth.AuthFailureRecorder;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;

class ThirdPartyFailRunnable implements Runnable {
    final LoginPresenter.ThirdPartyTokenCallback outer;

    ThirdPartyFailRunnable(LoginPresenter.ThirdPartyTokenCallback callback) {
        outer = callback;
    }

    @Override
    public void run() {
            outer.presenter.view.showFailMessage(outer.presenter.context.getString(R.string.login_unify_login_fail));
            // Recorded before the checks below, so the current failure already counts toward the
            // threshold.
            AuthFailureRecorder.recordFailure();
            LoginLog.write(outer.presenter.tag + "getThirdPartyToken() onFailure :"
                    + (outer.presenter.messenger != null ? outer.presenter.messenger.getLoginScene().getCode() : "")
                    + "  " + outer.thirdParty.isOneKey());
            // Checked first and returns early, so in this scene the other-way dialog never appears
            // and the failure count is not consulted.
            if (outer.presenter.messenger != null && outer.presenter.messenger.getLoginScene() == LoginScene.SCENE_THIRD_ONE_BIND_LOGIN &&
                    outer.thirdParty.isOneKey()) {
                outer.presenter.view.showError(R.string.login_unify_onekey_get_token_error);
                new TrackEvent("pub_authorized_login_oauth_fail_sw").send();
                outer.presenter.switchState(LoginState.STATE_BIND_THIRD_PHONE);
                return;
            }

            // After repeated one-key failures, offer the user another way to log in
            if (outer.thirdParty.isOneKey() && AuthFailureRecorder.isAvailable() &&
                    AuthFailureRecorder.getFailureCount() > 2 && LoginConfig.isOtherWayLoginEnabled()) {
                // token_from is 2 for channel oneKeyCL and 1 for any other channel, including a
                // null one, because equals is called on the literal.
                int tokenFrom = 2;
                if (!"oneKeyCL".equals(outer.thirdParty.getChannel())) {
                    tokenFrom = 1;
                }

                new TrackEvent("pub_passport_app_login_other_sw").
                        addParam("token_from", tokenFrom).
                        send();

                // Other-way dialog appears from the third counted failure, since the count must
                // exceed 2.
                outer.presenter.view.showDialog(
                        outer.presenter.context.getString(R.string.login_unify_login_authorize_failed),
                        outer.presenter.context.getString(R.string.login_unify_login_with_other_way),
                        outer.presenter.context.getString(R.string.login_unify_third_hint),
                        outer.presenter.context.getString(R.string.login_unify_third_party_cancel_btn),
                        new NextClickListener(this),
                        new CancelClickListener(this)
                );
                return;
            }
            // Reached for non-one-key channels and for one-key failures below the threshold or
            // with the other-way option off or unavailable.
            outer.presenter.view.showError(R.string.login_unify_onekey_get_token_error);
    }
}

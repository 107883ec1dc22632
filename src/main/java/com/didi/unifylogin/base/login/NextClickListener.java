/*
 * Click handler for the dialog's positive button. After tracking the click, it reaches through the
 * failure runnable and its token callback to the presenter and switches the flow to phone-number
 * input.
 */
package com.didi.unifylogin.base.login;

import android.view.View;

import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;

class NextClickListener implements View.OnClickListener {
    final ThirdPartyFailRunnable outer;

    NextClickListener(ThirdPartyFailRunnable runnable) {
        outer = runnable;
    }

    @Override
    public void onClick(View view) {
        new TrackEvent("pub_passport_app_login_other_next_ck").send();
        outer.outer.presenter.switchState(LoginState.STATE_INPUT_PHONE);
    }
}

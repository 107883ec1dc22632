/*
 * Click handler for the cancel button of the other-way login dialog; it only sends a tracking
 * event and changes no login state.
 */
package com.didi.unifylogin.base.login;

import android.view.View;

import com.didi.unifylogin.utils.TrackEvent;

class CancelClickListener implements View.OnClickListener {
    final ThirdPartyFailRunnable outer;

    CancelClickListener(ThirdPartyFailRunnable runnable) {
        outer = runnable;
    }

    @Override
    public void onClick(View view) {
        new TrackEvent("pub_passport_app_login_other_cancel_ck").send();
    }
}

/*
 * Adapts the login SDK's phone-update callback to LoginFacade.LoginSuccessCallback: on success it
 * logs and forwards the Activity to the callback when one was given, while cancellation does
 * nothing.
 */
package com.didi.sdk.foundation.passport.sdk.login;

import android.app.Activity;

import com.didi.sdk.foundation.passport.PassportHolder;
import com.didi.unifylogin.listener.LoginListeners;

final class PhoneUpdateListener implements LoginListeners.PhoneUpdateCallback {
    final LoginFacade.LoginSuccessCallback callback;

    PhoneUpdateListener(LoginFacade.LoginSuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPhoneUpdated(Activity activity) {
        PassportHolder.Companion.getLogger().info("driver login sdk update phone number success!");
        if (callback != null) {
            callback.onSuccess(activity);
        }
    }

    @Override
    public void onCancel() {

    }
}

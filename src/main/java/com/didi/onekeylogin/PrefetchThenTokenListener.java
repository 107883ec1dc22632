/*
 * Chains a login to a fresh prefetch. When the number was already used, login waits for the new
 * phone info and then requests a token, or fails the login callback with the prefetch's reason.
 */
package com.didi.onekeylogin;

import com.didi.thirdpartylogin.base.LoginCallback;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.PhoneInfoCallback;

class PrefetchThenTokenListener implements PhoneInfoCallback {
    final AliOneKeyLoginHelper owner;
    final LoginCallback callback;

    PrefetchThenTokenListener(AliOneKeyLoginHelper owner, LoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(OneKeyPhoneModel model) {
        this.owner.requestLoginToken(this.callback);
    }

    @Override
    public void onFailure(String reason) {
        this.callback.onFailure(new Exception("pre get phone failure:" + reason));
    }

    @Override
    public void onComplete() {
    }
}

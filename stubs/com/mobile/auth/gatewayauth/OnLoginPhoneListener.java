// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the listener of
// a masked-number request.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

public interface OnLoginPhoneListener {
    void onGetLoginPhone(LoginPhoneInfo info);

    void onGetFailed(String result);
}

// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the listener of
// a pre-login (it gets the vendor name).
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String result);
}

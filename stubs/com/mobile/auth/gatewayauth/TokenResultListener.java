// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the listener of
// a token request; both methods get a TokenRet as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}

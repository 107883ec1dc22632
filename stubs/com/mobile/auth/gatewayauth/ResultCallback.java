// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the callback of a
// query to the number-auth service.
package com.mobile.auth.gatewayauth;

public interface ResultCallback {
    void onSuccess(String result);

    void onFailure(String result);
}

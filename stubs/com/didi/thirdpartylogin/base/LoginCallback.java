// Stand-in for the third-party login SDK (outside code, module without files): the callback a
// third-party login answers with the token it got, or the failure.
package com.didi.thirdpartylogin.base;

public interface LoginCallback {
    void onSuccess(String token, String loginType);

    void onFailure(Exception e);
}

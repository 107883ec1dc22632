/*
 * Receives the token result of one requestLoginToken call and passes it to that call's
 * LoginCallback. The SDK's result string is parsed as JSON into a TokenRet. A non-empty token goes
 * to the callback with the owner's login type and marks the owner's phone as used. Any failure
 * reaches the callback as an Exception and is tracked with the SDK's code.
 */
package com.didi.onekeylogin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.didi.thirdpartylogin.base.LoginCallback;
import com.didi.thirdpartylogin.base.TrackEvent;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

class AliTokenListener implements TokenResultListener {
    final AliOneKeyLoginHelper owner;
    final LoginCallback callback;

    AliTokenListener(AliOneKeyLoginHelper owner, LoginCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onTokenSuccess(String result) {
        this.owner.log("get Token success");
        TokenRet tokenRet = JSON.parseObject(result, TokenRet.class);
        if (tokenRet != null && !TextUtils.isEmpty(tokenRet.getToken())) {
            String token = tokenRet.getToken();
            if (token != null) {
                this.callback.onSuccess(token, this.owner.loginType);
                // Setting phoneUsed forces the next login to prefetch the number again before it
                // requests another token.
                this.owner.phoneUsed = true;
                (new TrackEvent("pub_pas_one_click_login_token_ok_sw")).add("token_from", 1).send(this.owner);
            } else {
                this.callback.onFailure(new Exception("token is empty"));
                (new TrackEvent("pub_pas_one_click_login_token_wrg_sw")).add("errno", "empty").add("token_from", 1).send(this.owner);
            }
        } else {
            this.callback.onFailure(new Exception("tokenRet is empty"));
        }
    }

    @Override
    public void onTokenFailed(String result) {
        this.owner.log("get Token failure: " + result);
        this.callback.onFailure(new Exception("get token failure:" + result));
        TokenRet tokenRet = JSON.parseObject(result, TokenRet.class);
        // Falls back to unKnown when parsing yields no TokenRet, so the failure event always
        // carries an errno.
        String code = tokenRet != null ? tokenRet.getCode() : "unKnown";
        (new TrackEvent("pub_pas_one_click_login_token_wrg_sw")).add("errno", code).add("token_from", 1).send(this.owner);
    }
}

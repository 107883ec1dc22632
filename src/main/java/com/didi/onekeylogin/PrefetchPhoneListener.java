/*
 * Receives the result of one prefetch started by prefetchPhone and updates the owner's shared
 * state. On success it stores the converted phone model and clears phoneUsed, so the next login
 * can request a token directly. On either outcome it reports to the per-call callback if one was
 * given, notifies the owner's listener, clears isGettingPhone to allow another prefetch, and sends
 * tracking events.
 */
package com.didi.onekeylogin;

import com.alibaba.fastjson.JSON;
import com.didi.thirdpartylogin.base.TrackEvent;
import com.didi.thirdpartylogin.base.onekey.PhoneInfoCallback;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

class PrefetchPhoneListener implements OnLoginPhoneListener {
    final AliOneKeyLoginHelper owner;
    final PhoneInfoCallback callback;

    PrefetchPhoneListener(AliOneKeyLoginHelper owner, PhoneInfoCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onGetLoginPhone(LoginPhoneInfo info) {
        // Overwrites any earlier model; a null info stores null and still counts as success here.
        this.owner.phoneModel = this.owner.toPhoneModel(info);
        this.owner.log("preGetPhoneInfo success");
        if (this.callback != null) {
            this.callback.onSuccess(this.owner.phoneModel);
        }

        if (this.owner.listener != null) {
            this.owner.listener.onComplete();
        }

        // Cleared only after the callbacks run, so a callback that starts a new prefetch right
        // away is refused as still in progress.
        this.owner.isGettingPhone = false;
        this.owner.phoneUsed = false;
        (new TrackEvent("pub_one_key_get_phone_result_bt")).add("phone_result", "success").send(this.owner);
        (new TrackEvent("pub_one_click_login_prefetch_numberok_sw")).add("prefetch_number", 1).send(this.owner);
    }

    @Override
    public void onGetFailed(String result) {
        this.owner.log("preGetPhoneInfo fail:" + result);
        if (this.callback != null) {
            this.callback.onFailure("ali:" + result);
        }

        if (this.owner.listener != null) {
            this.owner.listener.onComplete();
        }

        this.owner.isGettingPhone = false;
        TokenRet tokenRet = JSON.parseObject(result, TokenRet.class);
        String code = tokenRet != null ? tokenRet.getCode() : "unKnown";
        (new TrackEvent("pub_one_key_get_phone_result_bt")).add("phone_result", code).send(this.owner);
        (new TrackEvent("pub_one_click_login_prefetch_numberwrg_sw")).add("errno", code).add("prefetch_number", 1).send(this.owner);
    }
}

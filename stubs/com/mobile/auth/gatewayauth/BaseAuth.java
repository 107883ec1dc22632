// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): the base of
// the three carrier managers. Each manager was written against its own names for the same fields and
// steps, so this base carries all three (Cmcc: listener/authType/traceInfo/preLoginParams/…, Ctcc:
// tokenListener/loginType/trace/preLoginCache/…, Unicom: tokenListener/mode/trace/cache/…) and sets
// every alias of a field together. A request step records the mode (1 login token, 2 login by the
// authorisation page, 3 mobile auth token, 4 pre-login, 5 masked number) and its listener; the carrier
// result then reaches one of the finishing steps: the carrier token, wrapped in an access request, is
// traded at the number-auth stand-in (PhoneNumberAuthHelper.getServerUrl(), on the backend stand-in)
// for a gateway token that stands for the line (requestAccessToken / notifyTokenSuccess /
// sendRequest), the masked number goes to the phone listener (showContract / getLoginPhone /
// showDisclaimer), a failure goes to the listener of the mode (notifyFailure / notifyTokenFailed /
// reportFailure).
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.CryptoUtils;
import com.mobile.auth.LoginPrecheck;
import com.mobile.auth.SdkConfig;
import com.mobile.auth.TimeUtils;
import com.mobile.auth.gatewayauth.model.AuthTrace;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseAuth {
    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_FAILED = "600011";

    protected Context context;
    protected String appId;
    protected String appKey;
    protected int timeout;
    protected String vendorKey;
    protected String vendorName;
    protected String operatorType;

    protected TokenResultListener listener;
    protected TokenResultListener tokenListener;
    protected PreLoginResultListener preLoginListener;
    protected OnLoginPhoneListener phoneListener;
    protected OnLoginPhoneListener loginPhoneListener;
    protected OnLoginPhoneListener phoneNumberListener;

    protected int authType;
    protected int loginType;
    protected int mode;

    protected AuthTrace traceInfo;
    protected AuthTrace trace;

    protected HashMap<String, Object> preLoginParams;
    protected HashMap<String, Object> preLoginCache;
    protected HashMap<String, Object> cache;

    protected String token;
    protected String accessCode;
    protected String preLoginPhone;
    protected String phoneNumber;
    protected String phone;

    protected Intent intent;
    protected Intent loginIntent;

    public void init() {
        newTrace();
    }

    private void newTrace() {
        trace = new AuthTrace();
        trace.setStartTime(TimeUtils.now());
        traceInfo = trace;
    }

    private void start(int step, TokenResultListener l) {
        authType = loginType = mode = step;
        listener = tokenListener = l;
        newTrace();
    }

    // --- request steps (names of the three managers) ---

    public void requestLoginToken(TokenResultListener l) {
        start(1, l);
    }

    public void requestLoginCode(Context context, String traceId, Intent intent, String from, TokenResultListener l) {
        requestAuthorize(context, traceId, intent, from, l);
    }

    public void requestAuthorize(Context context, String pageTimeout, Intent intent, String extra, TokenResultListener l) {
        this.context = context;
        this.intent = this.loginIntent = intent;
        start(2, l);
    }

    public void requestMobileAuth(String traceId, TokenResultListener l) {
        requestToken(traceId, l);
    }

    public void requestToken(String unused, TokenResultListener l) {
        start(3, l);
    }

    public void requestPreLoginCode(String from, int timeout, PreLoginResultListener l) {
        requestPreLogin(from, timeout, l);
    }

    public void requestPreLogin(String unused, int timeout, PreLoginResultListener l) {
        preLoginListener = l;
        authType = loginType = mode = 4;
        newTrace();
    }

    public void requestPhoneNumber(String a, String b, OnLoginPhoneListener l) {
        requestLoginPhone(a, b, l);
    }

    public void requestLoginPhone(String a, String b, OnLoginPhoneListener l) {
        phoneListener = loginPhoneListener = phoneNumberListener = l;
        authType = loginType = mode = 5;
        newTrace();
    }

    public void destroy() {
        listener = tokenListener = null;
        preLoginListener = null;
        phoneListener = loginPhoneListener = phoneNumberListener = null;
    }

    // --- app credentials ---

    public void updateAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setAppInfo(String appId, String appKey) {
        updateAppInfo(appId, appKey);
    }

    // --- pre-login cache (the masked number of the line, kept by ConfigStore) ---

    public boolean isPreLoginValid() {
        preLoginParams = preLoginCache = LoginPrecheck.getValidPreLoginCache(context, vendorKey);
        return preLoginParams != null && preLoginParams.get("preLoginPhone") != null;
    }

    public boolean isPreLoginCacheValid() {
        return isPreLoginValid();
    }

    public boolean hasPreLoginCache() {
        return cache != null && cache.get("preLoginPhone") != null;
    }

    // --- the masked number reached the phone listener ---

    public void showContract(String maskedPhone, String protocolName, String protocolUrl) {
        OnLoginPhoneListener l = phoneListener;
        if (l == null) {
            return;
        }
        LoginPhoneInfo info = new LoginPhoneInfo();
        info.phoneNumber = maskedPhone;
        info.vendor = vendorName != null ? vendorName : operatorType;
        info.protocolName = protocolName;
        info.protocolUrl = protocolUrl;
        l.onGetLoginPhone(info);
    }

    public void getLoginPhone(String maskedPhone, String protocolName, String protocolUrl) {
        showContract(maskedPhone, protocolName, protocolUrl);
    }

    public void showDisclaimer(String maskedPhone, String protocolName, String protocolUrl) {
        showContract(maskedPhone, protocolName, protocolUrl);
    }

    // --- the authorisation page step (mode 2): the user confirms the line, the login token follows ---

    public void requestPhoneByVendor(String vendorKey) {
        requestLoginToken(listener);
    }

    public void login(String vendorKey) {
        requestPhoneByVendor(vendorKey);
    }

    // --- the carrier token is traded for a gateway token ---

    /**
     * Cmcc gives its encoded, sealed access request; Unicom's authorisation-page step calls it with
     * its vendor key, which is that step.
     */
    public void requestAccessToken(String request) {
        if (request != null && request.equals(vendorKey)) {
            requestPhoneByVendor(request);
            return;
        }
        trade(request, true);
    }

    /** Ctcc's encoded (not sealed) access request. */
    public void notifyTokenSuccess(String request) {
        trade(request, false);
    }

    /** Unicom's sealed access request. */
    public void sendRequest(byte[] sealed) {
        trade(CryptoUtils.base64Encode(sealed), true);
    }

    private void trade(String request, boolean sealed) {
        TokenResultListener l = listener;
        String url = PhoneNumberAuthHelper.getServerUrl();
        if (url == null) {
            notifyFailure("", CODE_FAILED, "number-auth service not configured");
            return;
        }
        FormBody body = new FormBody.Builder()
                .add("vendor", String.valueOf(vendorKey))
                .add("request", request == null ? "" : request)
                .add("sealed", sealed ? "1" : "0")
                .add("app_key", appKey == null ? "" : appKey)
                .build();
        Call call = PhoneNumberAuthHelper.client().newCall(new Request.Builder().url(url + "/token").post(body).build());
        try (Response response = call.execute()) {
            String text = response.body() == null ? "" : response.body().string();
            JSONObject json = JSON.parseObject(text);
            JSONObject data = json == null ? null : json.getJSONObject("data");
            if (json == null || json.getIntValue("errno") != 0 || data == null || data.getString("token") == null) {
                notifyFailure(text, json == null ? CODE_FAILED : String.valueOf(json.getIntValue("errno")),
                        json == null ? text : json.getString("errmsg"));
                return;
            }
            trace.setSuccess(true);
            TokenRet ret = new TokenRet();
            ret.setCode(CODE_SUCCESS);
            ret.setMsg("success");
            ret.setToken(data.getString("token"));
            ret.setVendorName(vendorName != null ? vendorName : operatorType);
            if (l != null) {
                l.onTokenSuccess(JSON.toJSONString(ret));
            }
        } catch (Exception e) {
            notifyFailure("", CODE_FAILED, String.valueOf(e));
        }
    }

    // --- failures ---

    public void notifyFailure(String result, String code, String message) {
        if (trace != null) {
            trace.setSuccess(false);
            trace.setFailRet(result);
        }
        String failure = SdkConfig.buildFailResult(code == null || code.isEmpty() ? CODE_FAILED : code, message);
        if (mode == 5) {
            OnLoginPhoneListener l = phoneListener;
            if (l != null) l.onGetFailed(failure);
        } else if (mode == 4) {
            PreLoginResultListener l = preLoginListener;
            if (l != null) l.onTokenFailed(vendorName != null ? vendorName : operatorType, failure);
        } else {
            TokenResultListener l = listener;
            if (l != null) l.onTokenFailed(failure);
        }
    }

    public void notifyTokenFailed(String result, String code, String message) {
        notifyFailure(result, code, message);
    }

    public void reportFailure(String result, String code, String message) {
        notifyFailure(result, code, message);
    }
}

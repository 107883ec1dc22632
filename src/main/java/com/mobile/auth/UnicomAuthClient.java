/*
 * Adapts a carrier login helper to the BaseAuth flow as a process-wide singleton. Each request
 * method records a trace action and asks UniAuthHelper for a phone code, a login token or an
 * access code. All of these answer through the single phoneListener callback, whose behaviour
 * depends on the inherited mode field. The callback either forwards a token onward, stores a
 * pre-login cache that expires after ten minutes, or goes on to an access-token request. Calls
 * that find a usable cache skip the helper entirely.
 */
package com.mobile.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.BaseAuth;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.AccessRequest;
import com.mobile.auth.gatewayauth.model.TokenResponse;
import com.unicom.xiaowo.login.UniAuthHelper;

import java.util.HashMap;

public class UnicomAuthClient extends BaseAuth {

    private UniAuthHelper authHelper;
    private static UnicomAuthClient sInstance = null;

    /**
     * Sends helper log messages to Logger. It is kept in a field so that getInstance can
     * reinitialise the helper with it.
     */
    private com.unicom.xiaowo.login.O00000Oo logListener;
    /**
     * Receives every helper response; its handling is set up in init.
     */
    private com.unicom.xiaowo.login.O000000o phoneListener;
    /**
     * Carrier code paired with phone. The callback fills it or it is read from the cache, and the
     * phone, authorisation and pre-login requests reset it to empty before calling the helper.
     */
    String accessCode;

    /**
     * Sets the fields that init relies on, including vendorKey "cu_xw" and the operator type,
     * before init configures the helper with the timeout as passed.
     */
    private UnicomAuthClient(final Context context, final TokenResultListener listener, String appId, String appKey, int timeout) {
        this.context = context;
        tokenListener = listener;
        this.appId = appId;
        this.appKey = appKey;
        authHelper = UniAuthHelper.getInstance(this.context);
        this.timeout = timeout;
        vendorKey = "cu_xw";
        operatorType = "CUCC";
        init();
    }

    /**
     * 获取统一认证接口，变成单例类
     *
     * @param listener 监听器
     * @param appId    后台获取的APPId
     * @param timeout  获取结果超时时间
     * @return 统一认证接口对象
     */
    public static UnicomAuthClient getInstance(final Context context, final TokenResultListener listener, final String appId, String appKey, int timeout) {
        // Only the first call creates the instance, keeping that call's listener and context.
        // Later calls reuse it, replace the timeout (a non-positive value becomes 5000 ms) and
        // reinitialise the helper with it. App info is refreshed on every call.
        if (sInstance == null) {
            synchronized (UnicomAuthClient.class) {
                if (sInstance == null) {
                    sInstance = new UnicomAuthClient(context, listener, appId, appKey, timeout);
                }
            }
        } else {
            sInstance.timeout = timeout;
            if (sInstance.timeout <= 0) {
                sInstance.timeout = 5000;
            }
            sInstance.authHelper.init(sInstance.timeout, sInstance.timeout, sInstance.timeout, sInstance.logListener);
        }
        sInstance.setAppInfo(appId, appKey);
        return sInstance;
    }

    /**
     * Drops only the static reference; the helper obtained from UniAuthHelper is left as it is.
     */
    public static void clearInstance() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    @Override
    public void init() {
        super.init();
        // The callback first parses the JSON into TokenResponse. Empty JSON or a parse error
        // leaves rs null and reports a failure with an empty code. A non-zero result code or
        // missing result data also fails.
        phoneListener = new com.unicom.xiaowo.login.O000000o() {
            @Override
            public void O000000o(final String json) {

                if (tokenListener == null) {
                    Logger.debug("cucc：mTokenListener is null return!" + json);
                    return;
                }
                Logger.debug("cucc：getAccessCode:" + json);
                TokenResponse rs = null;
                try {
                    if (!TextUtils.isEmpty(json)) {
                        rs = JSON.parseObject(json, TokenResponse.class);
                    }
                } catch (Exception e) {
                    Logger.error(TaskExecutor.getStackTraceString(e));
                }

                if (rs == null) {
                    reportFailure(json, "", "获得的手机授权码失败，json解析失败：" + json);
                    return;
                }

                if (rs == null || rs.getResultCode() != 0 || rs.getResultData() == null) {
                    reportFailure(json, rs.getResultCode() + "", "获得的手机授权码失败：" + json);
                    return;
                }

                // Modes 1 and 3 fill token, and 3 also drops the cache. Modes 2, 4 and 5 fill
                // phone and accessCode. Any other mode reports a failure.
                switch (mode) {
                    case 1: {
                        token = rs.getResultData().getAccessCode();
                        break;
                    }
                    case 2: {
                        phone = rs.getResultData().getMobile();
                        accessCode = rs.getResultData().getAccessCode();
                        break;
                    }
                    case 3: {
                        cache = null;
                        token = rs.getResultData().getAccess_token();
                        break;
                    }
                    case 4:
                    case 5: {
                        phone = rs.getResultData().getMobile();
                        accessCode = rs.getResultData().getAccessCode();
                        break;
                    }
                    default: {
                        reportFailure(json, "", "获得的手机授权码失败：" + json);
                        return;
                    }
                }
                // A non-empty token is sent on. The trace is closed, and an AccessRequest is
                // built, serialised with a freshly generated key, encoded as UTF-8, encrypted and
                // sent. Exceptions here are only logged, so no failure is reported from this
                // branch.
                if (!TextUtils.isEmpty(token)) {
                    // 统计
                    trace.setEndTime(TimeUtils.now());
                    trace.setWholeMS(String.valueOf((System.currentTimeMillis() - TimeUtils.toMillis(trace.getStartTime()))));
                    trace.setSuccess(true);
                    AuthReporter.getInstance(context).reportTraceDetail(trace, token, vendorKey);
                    // 完成，获得结果。
                    AccessRequest request = new AccessRequest();
                    request.setAccessCode(token);
                    request.setDeviceType(DeviceInfo.getDeviceBrandAndModel());
                    request.setOsType("android");
                    request.setVendorKey(vendorKey);
                    try {
                        String originToken = RequestBuilder.buildAccessRequest(context, RequestBuilder.generateKey(), request);
                        byte[] originBytes = originToken.getBytes("UTF-8");
                        byte[] encryptBytes = EncryptUtils.encrypt(originBytes);
                        sendRequest(encryptBytes);
                    } catch (Exception e) {
                        Logger.error(TaskExecutor.getStackTraceString(e));
                    }
                } else if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(accessCode)) {
                    trace.setEndTime(TimeUtils.now());
                    trace.setWholeMS(String.valueOf((System.currentTimeMillis() - TimeUtils.toMillis(trace.getStartTime()))));
                    trace.setSuccess(true);
                    AuthReporter.getInstance(context).reportTraceDetail(trace, token, vendorKey);
                    // Modes 4 and 5 store the result as a pre-login cache instead of continuing.
                    // The expiry is now plus 600000 ms (10 minutes), stored as a long to match the
                    // later unboxing casts.
                    if (mode == 4 || mode == 5) {
                        if (cache == null) {
                            cache = new HashMap<>(4);
                        }
                        cache.put("preLoginAccesscode", accessCode);
                        cache.put("preLoginPhone", phone);
                        cache.put("preLoginVendor", NetworkInfoHelper.getVendor(context));
                        cache.put("preLoginExpiredTime", System.currentTimeMillis() + 10 * 60 * 1000); // preLoginExpiredTime
                        cache.put("preLoginValidData", SdkConfig.getValidData());
                        // Mode 4 ends pre-login by reporting success; mode 5 shows the terms
                        // screen for the phone.
                        if (mode == 4) {
                            preLoginListener.onTokenSuccess("CUCC");// 联通统一认证平台结束执行回调
                        } else if (mode == 5) {
                            showDisclaimer(phone, "联通统一认证服务条款", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                        }
                    } else {
                        // Mode 2 goes straight to the access-token request with the phone and
                        // code.
                        requestAccessToken(vendorKey);
                    }
                } else {
                    // Reached when neither a token nor both phone and code were produced.
                    reportFailure(json, rs.getResultCode() + "", "获得的手机授权码失败：" + json);
                }
            }
        };

        // Debug messages are logged at debug level; error messages, with any stack trace, are
        // logged at error level.
        logListener = new com.unicom.xiaowo.login.O00000Oo() {

            @Override
            public void O000000o(String s, String s2) {
                Logger.debug(s2);
            }

            @Override
            public void O000000o(String s, String s2, Throwable throwable) {
                Logger.error(s2);
                if (throwable != null) {
                    Logger.error(TaskExecutor.getStackTraceString(throwable));
                }
            }
        };
        // The helper gets the same timeout for all three of its timeout arguments.
        authHelper.init(timeout, timeout, timeout, logListener);
    }

    @Override
    public void requestAuthorize(Context context, String operationType, Intent intent, String appKey, TokenResultListener listener) {
        // An unexpired cache lets authorisation skip the helper. Phone and code are restored, the
        // listener, context and intent are stored, and mode 2 routes straight to
        // requestAccessToken. Otherwise the cache is dropped and a fresh phone request is made.
        if (hasPreLoginCache()) {
            if (cache.containsKey("preLoginExpiredTime") && System.currentTimeMillis() < (long) cache.get("preLoginExpiredTime")) {
                phone = (String) cache.get("preLoginPhone");
                accessCode = (String) cache.get("preLoginAccesscode");

                tokenListener = listener;
                this.context = context;
                this.intent = intent;
                mode = 2;

                requestAccessToken(vendorKey);
                return;
            }
        }
        cache = null;

        super.requestAuthorize(context, operationType, intent, appKey, listener);
        // Cleared so that a code from an earlier run cannot be paired with the new phone result.
        accessCode = "";
        trace.setAction("cucc.get.logincode");
        authHelper.getLoginPhone(appId, this.appKey, phoneListener);
    }

    @Override
    public void requestLoginToken(TokenResultListener listener) {
        super.requestLoginToken(listener);
        trace.setAction("cucc.get.logintoken");
        // Passes the accessCode field, which was set by an earlier callback or read from the
        // cache. This method does not reset it.
        authHelper.getLoginToken(appId, appKey, accessCode, phoneListener);
    }

    @Override
    public void requestPreLogin(String appKey, int timeout, PreLoginResultListener listener) {
        // Any cache that holds a code and an expiry counts as ready; the expiry time itself is not
        // compared here. The cap of 10 on timeout applies only when the helper is actually called.
        if (hasPreLoginCache() && cache.containsKey("preLoginAccesscode") && cache.containsKey("preLoginExpiredTime")) {
            // 返回给上层成功信息
            listener.onTokenSuccess("CUCC");
            return;
        } else if (timeout > 10) {
            timeout = 10;
        }

        super.requestPreLogin(appKey, timeout, listener);
        accessCode = "";
        trace.setAction("cucc.get.prelogincode");
        authHelper.getLoginPhone(appId, this.appKey, phoneListener);
    }

    @Override
    public void requestToken(String operationType, TokenResultListener listener) {
        super.requestToken(operationType, listener);
        trace.setAction("cucc.getoken");
        // Asks the helper for an access code, which the callback then handles according to mode.
        authHelper.getAccessCode(appId, appKey, phoneListener);
    }

    @Override
    public void requestLoginPhone(final String bizKey, String bizId, OnLoginPhoneListener listener) {
        // Uses the same cache rule as requestAuthorize. A hit, however, sets mode 5 and shows the
        // terms screen directly instead of requesting a token.
        if (hasPreLoginCache()) {
            if (cache.containsKey("preLoginExpiredTime") && System.currentTimeMillis() < (long) cache.get("preLoginExpiredTime")) {
                phone = (String) cache.get("preLoginPhone");
                accessCode = (String) cache.get("preLoginAccesscode");
                phoneNumberListener = listener;
                mode = 5;
                showDisclaimer(phone, "联通统一认证服务条款", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
                return;
            }
        }
        cache = null;

        super.requestLoginPhone(bizKey, bizId, listener);
        accessCode = "";
        trace.setAction("cucc.get.logincode");
        authHelper.getLoginPhone(appId, appKey, phoneListener);
    }

    @Override
    public void destroy() {
        // Clearing the singleton after the base cleanup makes the next getInstance build and
        // initialise a new client.
        super.destroy();
        clearInstance();
    }
}

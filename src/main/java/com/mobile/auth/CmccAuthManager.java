/*
 * Wraps a phone-number authentication SDK behind the shared BaseAuth flow as one process-wide
 * instance. The public request methods record a trace action and call the SDK helper with the same
 * tokenListener, or, when cached pre-login data is still valid, skip the SDK and answer from the
 * cache. The listener reads authType, which the request methods or the base class set beforehand,
 * to choose between exchanging a login token for an access token and handling a masked phone
 * number. The masked phone number and the pre-login map are shared fields between those paths.
 */
package com.mobile.auth;

import android.content.Context;
import android.content.Intent;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.mobile.auth.gatewayauth.BaseAuth;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.AccessRequest;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 移动认证管理类(单例)
 */
public class CmccAuthManager extends BaseAuth {

    /**
     * Set on the first getInstance call and reset to null by clearInstance, so the next
     * getInstance builds a fresh instance.
     */
    private static CmccAuthManager sInstance = null;

    private AuthnHelper authHelper;

    /**
     * Built in init and handed to every SDK call, so all SDK results come back through one
     * callback.
     */
    private TokenListener tokenListener;


    /**
     * init must run before setOverTime because it creates tokenListener, which every later SDK
     * request needs.
     */
    private CmccAuthManager(final Context context, TokenResultListener listener, String appId,
                            String appKey, int timeout) {
        this.context = context;
        this.listener = listener;
        this.appId = appId;
        this.appKey = appKey;
        this.authHelper = AuthnHelper.getInstance(this
                .context
                .getApplicationContext());
        this.timeout = timeout;
        this.vendorKey = "cm_zyhl";
        this.vendorName = "CMCC";
        this.init();
        this.authHelper.setOverTime(this.timeout);
    }

    /**
     * Only the first call's context and listener are stored; later calls only change the timeout
     * and the app credentials. On those later calls a timeout of zero or less becomes 5000, while
     * the first call passes the timeout through to the constructor unchanged.
     */
    public static CmccAuthManager getInstance(Context context, TokenResultListener listener,
                                              String appId, String appKey, int timeout) {

        if (sInstance == null) {
            synchronized (CmccAuthManager.class) {
                if (sInstance == null) {
                    sInstance = new CmccAuthManager(context, listener, appId, appKey, timeout);
                }
            }
        } else {
            sInstance.timeout = timeout;
            if (sInstance.timeout <= 0) {
                sInstance.timeout = 5000;
            }
            sInstance.authHelper.setOverTime(sInstance.timeout);
        }
        sInstance.updateAppInfo(appId, appKey);
        return sInstance;
    }

    /**
     * clear instance
     */

    public static void clearInstance() {
        // Only drops the static reference; the SDK helper and the fields of the old instance are
        // not reset here.
        if (sInstance != null) {
            sInstance = null;
        }
    }

    @Override
    public void init() {
        super.init();
        AuthnHelper.setDebugMode(Logger.isDebug());
        tokenListener = new TokenListener() {

            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {

                // A null result gives the text "null" as the failure message.
                if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
                    String text = String.valueOf(jsonObject);
                    if (listener == null) {
                        Logger.debug("cmcc：mTokenListener is null return!" + text);
                        return;
                    }
                    notifyFailure(text, "", "获得的手机授权码失败：" + text);
                    return;
                }

                Logger.debug("cmcc：getAccessCode:" + jsonObject.optString("resultCode"));
                if (listener == null) {
                    Logger.debug("cmcc：mTokenListener is null return!" + jsonObject.optString("resultCode"));
                    return;
                }
                // A missing resultCode makes getString throw; the exception is logged, resultCode
                // stays null and the check below reports a failure.
                String resultCode = null;
                try {
                    resultCode = jsonObject.getString("resultCode");
                } catch (JSONException e) {
                    Logger.error(TaskExecutor.getStackTraceString(e));
                }

                // Any code other than "103000", including null, is a failure.
                if (TextUtils.isEmpty(resultCode) || !"103000".equals(resultCode)) {
                    notifyFailure(jsonObject.toString(), resultCode, "获得的手机授权码失败：" +
                            jsonObject.toString());
                    return;
                }

                // 1 and 3 ask for a login token, 2, 4 and 5 for the masked phone number
                switch (authType) {
                    case 3:
                        preLoginParams = null;
                        // falls through
                    case 1:
                        // token is a field, so a response without a "token" key leaves the earlier
                        // value in place, and the emptiness check tests that value.
                        if (jsonObject.has("token")) {
                            token = jsonObject.optString("token");
                        }
                        if (!TextUtils.isEmpty(token)) {
                            traceInfo.setEndTime(TimeUtils.now());
                            // Elapsed time is the current time minus the trace start time in
                            // milliseconds, for example 1500 when the trace started 1.5 s earlier.
                            traceInfo.setWholeMS(String.valueOf(System.currentTimeMillis() -
                                    TimeUtils.toMillis(traceInfo.getStartTime())));
                            traceInfo.setSuccess(true);
                            AuthReporter.getInstance(context).
                                    reportTraceDetail(traceInfo, token, vendorKey);
                            AccessRequest model = new AccessRequest();
                            model.setAccessCode(token);
                            model.setDeviceType(DeviceInfo.getDeviceBrandAndModel());
                            model.setOsType("android");
                            model.setVendorKey(vendorKey);

                            // Failures while building, encrypting or sending the request are
                            // logged and reported through notifyFailure.
                            try {
                                // The request text is built with a fresh key, turned into UTF-8
                                // bytes, encrypted, then encoded to a string before it is sent.
                                String request = EncryptUtils.encode(EncryptUtils.encrypt(RequestBuilder
                                        .buildAuthRequest(context,
                                                RequestBuilder.generateKey(), model)
                                        .getBytes("UTF-8")));
                                requestAccessToken(request);
                            } catch (Exception e) {
                                Logger.error(TaskExecutor.getStackTraceString(e));
                                notifyFailure(jsonObject.toString(), resultCode, String.valueOf(e));
                            }
                        } else {
                            notifyFailure(jsonObject.toString(), resultCode, "获得的手机授权码失败：" +
                                    jsonObject.toString());
                        }
                        break;
                    case 2:
                    case 4:
                    case 5:
                        // The phone is taken only when desc is the string "true" and securityphone
                        // is present; otherwise any earlier preLoginPhone stays in use.
                        if (jsonObject.has("desc") && jsonObject.has("securityphone")
                                && "true".equals(jsonObject.optString("desc"))) {
                            preLoginPhone = jsonObject.optString("securityphone");
                        }

                        if (!TextUtils.isEmpty(preLoginPhone)) {
                            traceInfo.setEndTime(TimeUtils.now());
                            traceInfo.setWholeMS(String.valueOf(System.currentTimeMillis
                                    () - TimeUtils.toMillis
                                    (traceInfo.getStartTime())));
                            traceInfo.setSuccess(true);
                            AuthReporter.getInstance(context).reportTraceDetail(traceInfo, token, vendorKey);

                            if ((authType == 4)
                                    || (authType == 5)) {
                                // Types 4 and 5 save the phone together with validity, vendor and
                                // IMSI data under vendorKey, so later calls can take the cached
                                // path without calling the SDK again.
                                if (preLoginParams == null) {
                                    preLoginParams = new HashMap<>(4);
                                }
                                preLoginParams.put("preLoginPhone", preLoginPhone);
                                preLoginParams.put("preLoginValidData", SdkConfig.getValidData());
                                preLoginParams.put("preLoginVendor",
                                        NetworkInfoHelper.getVendor(context));
                                preLoginParams.put("preLoginIMSI",
                                        DeviceInfo.getImsi(context));
                                ConfigStore.saveConfig(context, preLoginParams, vendorKey);
                                if (authType == 4) {
                                    preLoginListener.onTokenSuccess("CMCC");
                                } else if (authType == 5) {
                                    showContract(preLoginPhone, "中国移动认证服务条款",
                                            "https://wap.cmpassport.com/resources/html/contract.html");
                                }
                            } else {
                                requestPhoneByVendor(vendorKey);
                            }
                        } else {
                            notifyFailure(jsonObject.toString(), resultCode, "获得的手机授权码失败：" +
                                    jsonObject.toString());
                        }
                        break;
                    default:
                        notifyFailure(jsonObject.toString(), resultCode, "获得的手机授权码失败：" +
                                jsonObject.toString());
                        break;
                }
            }
        };
    }

    @Override
    public void requestLoginCode(Context context, String traceID,
                                 Intent intent, String from,
                                 TokenResultListener listener) {
        // With valid cached data the SDK is skipped: the cached phone is used and authType 2 makes
        // the vendor lookup run directly.
        if (isPreLoginValid()) {
            preLoginPhone = (String) preLoginParams.get("preLoginPhone");
            this.listener = listener;
            this.context = context;
            this.intent = intent;
            this.authType = 2;
            requestPhoneByVendor(vendorKey);
            return;
        }
        // The base call must come first because it prepares the trace and state that the callback
        // later reads.
        super.requestLoginCode(context, traceID, intent, from, listener);
        traceInfo.setAction("cmcc.get.logincode");
        authHelper.getPhoneInfo(appId, appKey, tokenListener);
    }

    @Override
    public void requestLoginToken(TokenResultListener listener) {
        super.requestLoginToken(listener);
        traceInfo.setAction("cmcc.get.logintoken");
        authHelper.loginAuth(appId, appKey, tokenListener);
    }

    /**
     * Valid cached data ends the call at once with a success, and no new timeout or trace is set
     * up.
     */
    @Override
    public void requestPreLoginCode(String from, int timeout, PreLoginResultListener listener) {
        if (isPreLoginValid()) {
            listener.onTokenSuccess("CMCC");
            return;
        }
        super.requestPreLoginCode(from, timeout, listener);
        traceInfo.setAction("cmcc.get.prelogincode");
        authHelper.getPhoneInfo(appId, appKey, tokenListener);
    }


    @Override
    public void requestMobileAuth(String traceID, TokenResultListener listener) {
        super.requestMobileAuth(traceID, listener);
        traceInfo.setAction("cmcc.getoken");
        authHelper.mobileAuth(appId, appKey, tokenListener);
    }


    @Override
    public void requestPhoneNumber(String authContent, String traceID,
                                   OnLoginPhoneListener listener) {

        // The cached phone goes straight to the terms screen, using authType 5 so the flow
        // continues the same way as after a fresh SDK result.
        if (isPreLoginValid()) {
            preLoginPhone = (String) preLoginParams.get("preLoginPhone");
            this.phoneListener = listener;
            authType = 5;
            showContract(preLoginPhone, "中国移动认证服务条款", "https://wap.cmpassport.com/resources/html/contract.html");
            return;
        }
        super.requestPhoneNumber(traceID, authContent, listener);
        traceInfo.setAction("cmcc.get.logincode");
        authHelper.getPhoneInfo(appId, appKey, tokenListener);
    }


    @Override
    public void destroy() {
        super.destroy();
        // Clearing the static reference after cleanup means the next getInstance builds a new
        // instance with a new SDK setup.
        this.clearInstance();
    }
}

/*
 * Connects the CtAuth SDK to BaseAuth. Each request method that is not served from the pre-login
 * cache sets a trace action and calls CtAuth.requestPreMobile. A single shared PreCodeListener
 * then interprets the result according to the current loginType. For types 1 and 3 it turns the
 * returned access code into an encoded access request passed to notifyTokenSuccess. For types 2, 4
 * and 5 it takes the returned phone number and continues with login, caching a pre-login, or the
 * login-phone step. Pre-login successes fill preLoginCache, which later authorize, pre-login and
 * login-phone calls reuse while isPreLoginCacheValid holds. The manager is a process-wide
 * singleton that destroy clears.
 */
package com.mobile.auth;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.chinatelecom.gateway.lib.CtAuth;
import cn.com.chinatelecom.gateway.lib.O0000Oo0;
import cn.com.chinatelecom.gateway.lib.PreCodeListener;

import com.alibaba.fastjson.JSON;

import com.mobile.auth.gatewayauth.BaseAuth;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.AccessRequest;

import java.util.HashMap;

/**
 *FileName: CtccAuthManager
 *Description: 中国电信
 */
public class CtccAuthManager extends BaseAuth {
    /**
     * Cleared by release(), after which the next getInstance builds a new manager and runs init()
     * again.
     */
    private static CtccAuthManager instance = null;
    /**
     * One listener serves every requestPreMobile call and reads loginType only when a result
     * arrives, so loginType must still describe the pending request at that moment.
     */
    private PreCodeListener preCodeListener;
    /**
     * Passed to CtAuth.init as the SDK's logging hook.
     */
    private O0000Oo0 ctAuthListener;

    private CtccAuthManager(Context mContext, TokenResultListener mTokenListener, String mAppId, String mAppKey, int mTimeout) {
        this.context = mContext;
        this.tokenListener = mTokenListener;
        this.appId = mAppId;
        this.appKey = mAppKey;
        this.timeout = mTimeout;
        // vendorKey goes into every trace, into each access request and into savePreLoginCache.
        this.vendorKey = "ct_sjl";
        this.vendorName = "CTCC";
        // On first creation the constructor's timeout reaches CtAuth.init as given.
        init();
    }

    /**
     * The listener and context arguments matter only on first creation; on reuse the timeout is
     * refreshed and CtAuth re-initialised, with values ≤ 0 replaced, e.g. a timeout of 0 gives
     * 5000 ms for all three CtAuth timeouts.
     */
    public static CtccAuthManager getInstance(Context mContext, TokenResultListener mTokenListener, String mAppId, String mAppKey, int mTimeout) {
        if (instance == null) {
            synchronized (CtccAuthManager.class) {
                if (instance == null) {
                    instance = new CtccAuthManager(mContext, mTokenListener, mAppId, mAppKey, mTimeout);
                }
            }
        } else {
            instance.timeout = mTimeout;
            if (instance.timeout <= 0) {
                instance.timeout = 5000;
            }
            CtAuth.init(instance.timeout, instance.timeout, instance.timeout, instance.ctAuthListener);
        }
        // Runs on both paths, so the app id and key always follow the latest call.
        instance.updateAppInfo(mAppId, mAppKey);
        return instance;
    }

    /**
     * Drops only the static reference; the next getInstance creates a fresh manager.
     */
    public static void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * 初始化一些监听器
     */
    @Override
    public void init() {
        super.init();
        // 取号监听器
        preCodeListener = new PreCodeListener() {
            @Override
            public void onResult(String result) {
                // Without a token listener there is nobody to notify, so the result is only
                // logged.
                if (tokenListener == null) {
                    Logger.debug("ctcc：mTokenListener is null return!" + result);
                    return;
                }
                Logger.debug("ctcc：getAccessCode:" + result);
                String errorMsg = "";
                if (TextUtils.isEmpty(result)) {
                    errorMsg = "CTCC 获得的手机授权码结果为空";
                    notifyTokenFailed(errorMsg, "", "CTCC：获得的手机授权码结果为空");
                    return;
                }
                PreCodeResponse preCodeResponse = null;
                // A parse exception leaves preCodeResponse null, which reaches the JSON-parse
                // failure branch at the end.
                try {
                    preCodeResponse = JSON.parseObject(result, PreCodeResponse.class);
                } catch (Exception e) {
                    Logger.error(TaskExecutor.getStackTraceString(e));
                }
                if (preCodeResponse != null) {
                    // A non-zero result code or missing data counts as failure, and the code is
                    // passed as a string, e.g. result -1 gives "-1".
                    if (preCodeResponse.getResult() != 0 || preCodeResponse.getData() == null) {
                        errorMsg = result;
                        notifyTokenFailed(errorMsg, "" + preCodeResponse.getResult(), "获得的手机授权码失败：" + result);
                        return;
                    }
                    //登录取号
                    PreCodeResponse.PreCodeData data = preCodeResponse.getData();
                    // Types 1 and 3 need the access code and types 2, 4 and 5 need the phone
                    // number; any other type fails.
                    switch (loginType) {
                        case 1:
                            // The trace is closed and reported first, then the access code, device
                            // model, OS and vendor key are built into an access request with a
                            // fresh key, UTF-8 encoded and passed through EncryptUtils.encode as
                            // the token.
                            accessCode = data.getAccessCode();
                            if (!TextUtils.isEmpty(accessCode)) {
                                trace.setEndTime(TimeUtils.now());
                                trace.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.toMillis(trace.getStartTime())));
                                trace.setSuccess(true);
                                AuthReporter.getInstance(context).reportTraceDetail(trace, accessCode, vendorKey);
                                AccessRequest request = new AccessRequest();
                                request.setAccessCode(accessCode);
                                request.setDeviceType(DeviceInfo.getDeviceBrandAndModel());
                                request.setOsType("android");
                                request.setVendorKey(vendorKey);
                                // A failure here is logged and reported through notifyTokenFailed.
                                try {
                                    notifyTokenSuccess(EncryptUtils.encode(RequestBuilder.buildAccessRequest(context, RequestBuilder.generateKey(), request).getBytes("UTF-8")));
                                } catch (Exception e) {
                                    Logger.error(TaskExecutor.getStackTraceString(e));
                                    notifyTokenFailed(result, "" + preCodeResponse.getResult(), String.valueOf(e));
                                }
                            } else {
                                notifyTokenFailed(result, "" + preCodeResponse.getResult(), "获得的手机授权码失败：" + result);
                            }
                            break;
                        case 4:
                        case 5:
                        case 2:
                            // phoneNumber is stored before the emptiness check; the trace below
                            // passes the current accessCode field, which this branch does not
                            // update.
                            phoneNumber = data.getNumber();
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                trace.setEndTime(TimeUtils.now());
                                trace.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.toMillis(trace.getStartTime())));
                                trace.setSuccess(true);
                                AuthReporter.getInstance(context).reportTraceDetail(trace, accessCode, vendorKey);
                                // Types 4 and 5 are pre-login flows: the phone,
                                // SdkConfig.getValidData(), carrier and IMSI are kept in memory
                                // and persisted with vendorKey so that later requests can be
                                // served from the cache.
                                if (loginType == 4 || loginType == 5) {
                                    if (preLoginCache == null){
                                        // Created lazily with room for the four entries put below.
                                        preLoginCache = new HashMap<>(4);
                                    }
                                    preLoginCache.put("preLoginPhone", phoneNumber);
                                    preLoginCache.put("preLoginValidData", SdkConfig.getValidData());
                                    preLoginCache.put("preLoginVendor", NetworkInfoHelper.getVendor(context));
                                    preLoginCache.put("preLoginIMSI", DeviceInfo.getImsi(context));
                                    ConfigStore.savePreLoginCache(context,preLoginCache,vendorKey);

                                    // Type 4 ends at the pre-login listener, type 5 moves on to
                                    // the phone display step with the agreement title and link,
                                    // and type 2 goes straight to login.
                                    if (loginType == 4){
                                        preLoginListener.onTokenSuccess("CTCC");
                                    }else if(loginType == 5){
                                        getLoginPhone(phoneNumber,"天翼账号认证服务条款","https://e.189.cn/sdk/agreement/detail.do?appKey=E_189&hidetop=true&returnUrl=");
                                    }
                                } else {
                                    login(vendorKey);
                                }
                            } else {
                                notifyTokenFailed(result, "" + preCodeResponse.getResult(), "获得的手机授权码失败：" + result);
                            }
                            break;
                        case 3:
                            // Type 3 clears the in-memory pre-login cache, then takes the same
                            // access-code token path as type 1.
                            preLoginCache = null;
                            accessCode = data.getAccessCode();
                            if(!TextUtils.isEmpty(accessCode)) {
                                trace.setEndTime(TimeUtils.now());
                                trace.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.toMillis(trace.getStartTime())));
                                trace.setSuccess(true);
                                AuthReporter.getInstance(context).reportTraceDetail(trace, accessCode, vendorKey);
                                AccessRequest request = new AccessRequest();
                                request.setAccessCode(accessCode);
                                request.setDeviceType(DeviceInfo.getDeviceBrandAndModel());
                                request.setOsType("android");
                                request.setVendorKey(vendorKey);
                                try {
                                    notifyTokenSuccess(EncryptUtils.encode(RequestBuilder.buildAccessRequest(context, RequestBuilder.generateKey(), request).getBytes("UTF-8")));
                                } catch (Exception e) {
                                    Logger.error(TaskExecutor.getStackTraceString(e));
                                }
                            }else {
                                notifyTokenFailed(result, "" + preCodeResponse.getResult(), "获得的手机授权码失败：" + result);
                            }
                            break;
                        default:
                            // An unexpected loginType is reported as failure with an empty code.
                            notifyTokenFailed(result, "", "获得的手机授权码失败：" + result);
                    }
                } else {
                    // A parse result of null, whether from an exception or from the parser, is
                    // reported with the raw result as the error.
                    errorMsg = result;
                    notifyTokenFailed(errorMsg, "", "获得的手机授权码失败，json解析失败：" + result);
                }
            }
        };

        // The two-argument callback logs the message at debug level, and the three-argument one
        // logs it as a warning plus any stack trace; the first argument is not read.
        ctAuthListener = new O0000Oo0() {
            @Override
            public void O000000o(String s, String s1) {
                Logger.debug(s1);
            }

            @Override
            public void O000000o(String s, String s1, Throwable e) {
                Logger.w(s1);
                if (e != null) {
                    Logger.w(TaskExecutor.getStackTraceString(e));
                }
            }

        };
        // Runs on every init, so each new manager configures CtAuth with its own timeout for all
        // three values.
        CtAuth.init(timeout, timeout, timeout, ctAuthListener);
    }

    @Override
    public void requestAuthorize(Context context, String pageTimeOut, Intent intent, String statusBarColor, TokenResultListener tokenListener) {
        // With a valid cache the SDK is skipped: the cached phone goes straight to login as type
        // 2, and the listener, context and intent are stored here because super.requestAuthorize
        // is not called.
        if (isPreLoginCacheValid()){
            phoneNumber = (String) preLoginCache.get("preLoginPhone");
            this.tokenListener = tokenListener;
            this.context = context;
            this.loginIntent = intent;
            loginType = 2;
            login(vendorKey);
        }else {
            super.requestAuthorize(context, pageTimeOut, intent, statusBarColor, tokenListener);
            trace.setAction("ctcc.get.logincode");
            // Authorize, pre-login and login-phone requests pass one mode string and token
            // requests another, and every result arrives in preCodeListener.
            CtAuth.requestPreMobile(this.context, appId, appKey, "mhqh", preCodeListener);
        }
    }

    @Override
    public void requestLoginToken(TokenResultListener tokenListener) {
        // Token requests never consult the pre-login cache and always go to the SDK.
        super.requestLoginToken(tokenListener);
        trace.setAction("ctcc.get.logintoken");
        CtAuth.requestPreMobile(context, appId, appKey, "qhx", preCodeListener);
    }

    @Override
    public void requestPreLogin(String unused, int timeOut, PreLoginResultListener preLoginResultListener) {
        // A valid cache reports pre-login success at once with no SDK call; the first parameter is
        // only passed on to super.
        if(isPreLoginCacheValid()) {
            preLoginResultListener.onTokenSuccess("CTCC");
        }else {
            super.requestPreLogin(unused, timeOut, preLoginResultListener);
            trace.setAction("ctcc.get.prelogincode");
            CtAuth.requestPreMobile(context, appId, appKey, "mhqh", preCodeListener);
        }
    }

    @Override
    public void requestToken(String unused, TokenResultListener tokenListener) {
        super.requestToken(unused, tokenListener);
        trace.setAction("ctcc.getoken");
        CtAuth.requestPreMobile(context, appId, appKey, "qhx", preCodeListener);
    }

    @Override
    public void requestLoginPhone(String statusBarColor,String title, OnLoginPhoneListener onLoginPhoneListener) {
        // A null listener makes the call a no-op, since both paths deliver their result through
        // it.
        if(onLoginPhoneListener == null) {
            return;
        }
        // With a valid cache the cached number goes straight to getLoginPhone as type 5, skipping
        // the SDK.
        if(isPreLoginCacheValid()){
            phoneNumber = (String) preLoginCache.get("preLoginPhone");
            loginPhoneListener = onLoginPhoneListener;
            loginType = 5;
            getLoginPhone(phoneNumber,"天翼账号认证服务条款","https://e.189.cn/sdk/agreement/detail.do?appKey=E_189&hidetop=true&returnUrl=");
        }else {
            super.requestLoginPhone(statusBarColor, title, onLoginPhoneListener);
            trace.setAction("ctcc.get.logincode");
            CtAuth.requestPreMobile(context, appId, appKey, "mhqh", preCodeListener);
        }
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, then the singleton is dropped, so the next getInstance runs
        // init() and CtAuth.init again.
        super.destroy();
        CtccAuthManager.release();
    }
}

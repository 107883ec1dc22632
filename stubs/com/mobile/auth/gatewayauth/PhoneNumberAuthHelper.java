// Stand-in for the number-auth SDK core (com.mobile.auth.gatewayauth, a sign-in service): one helper
// per application context. It needs the service key given through setAuthSDKInfo (none is in the
// code: the app supplies it; without one it refuses). Token calls run on a worker thread: they run
// LoginPrecheck's environment gate, pick the carrier manager by NetworkInfoHelper.getVendor (1 China
// Mobile, 2 China Unicom, 3 China Telecom) and let it get the carrier token, which BaseAuth trades
// at the number-auth stand-in for a gateway token; masked-number calls go to the same manager.
// The number-auth stand-in is the backend stand-in (setting backend.url) under /numberauth.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.foundation.net.core.BackendRouteInterceptor;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.mobile.auth.CmccAuthManager;
import com.mobile.auth.CtccAuthManager;
import com.mobile.auth.LoginPrecheck;
import com.mobile.auth.Logger;
import com.mobile.auth.NetworkInfoHelper;
import com.mobile.auth.SdkConfig;
import com.mobile.auth.UnicomAuthClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.HttpUrl;

public class PhoneNumberAuthHelper {
    public static final String CODE_NO_KEY = "600017";
    public static final String CODE_NO_VENDOR = "600008";

    private static PhoneNumberAuthHelper instance;

    private final Context context;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "number-auth");
        t.setDaemon(true);
        return t;
    });
    private String authSdkInfo;
    /**
     * The helper's own token listener, which the managers hold while no token call gave one (the
     * masked-number calls): they drop carrier answers while they hold none.
     */
    private final TokenResultListener sdkListener = new TokenResultListener() {
        @Override
        public void onTokenSuccess(String result) {
            Logger.debug("token outside a token call: " + result);
        }

        @Override
        public void onTokenFailed(String result) {
            Logger.debug("token failure outside a token call: " + result);
        }
    };

    private PhoneNumberAuthHelper(Context context) {
        this.context = context;
    }

    /** The helper of this application context; a new application context gets a new helper. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            if (instance != null) {
                CmccAuthManager.clearInstance();
                CtccAuthManager.release();
                UnicomAuthClient.clearInstance();
            }
            instance = new PhoneNumberAuthHelper(app);
        }
        return instance;
    }

    /** The number-auth stand-in's URL, or null while the setting backend.url is unset. */
    public static String getServerUrl() {
        HttpUrl backend = BackendRouteInterceptor.readSetting();
        return backend == null ? null : backend.toString().replaceAll("/+$", "") + "/numberauth";
    }

    static Call.Factory client() {
        return ServiceLoader.load(Call.Factory.class).get();
    }

    public void setAuthSDKInfo(String info) {
        authSdkInfo = info;
        SdkConfig.setAuthKey(info);
        SdkConfig.setServerUrl(getServerUrl());
    }

    public void setLoggerEnable(boolean enable) {
        Logger.setEnabled(enable);
    }

    /** True when the key is set and the line can do a number auth: a SIM of a known carrier with mobile data on. */
    public boolean checkEnvAvailable() {
        return !TextUtils.isEmpty(authSdkInfo) && NetworkInfoHelper.hasSim(context)
                && NetworkInfoHelper.isMobileDataEnabled(context) && NetworkInfoHelper.getVendor(context) != 0;
    }

    public String getCurrentCarrierName() {
        switch (NetworkInfoHelper.getVendor(context)) {
            case 1: return "CMCC";
            case 2: return "CUCC";
            case 3: return "CTCC";
            default: return "";
        }
    }

    public void getLoginToken(int timeout, TokenResultListener listener) {
        worker.execute(() -> {
            if (TextUtils.isEmpty(authSdkInfo)) {
                listener.onTokenFailed(SdkConfig.buildFailResult(CODE_NO_KEY, "no auth sdk info"));
                return;
            }
            if (LoginPrecheck.checkEnvironment(context, listener)) {
                return;
            }
            BaseAuth auth = manager(listener, timeout);
            if (auth == null) {
                listener.onTokenFailed(SdkConfig.buildFailResult(CODE_NO_VENDOR, "unknown carrier"));
                return;
            }
            auth.requestLoginToken(listener);
        });
    }

    public void getLoginMaskPhone(int timeout, OnLoginPhoneListener listener) {
        worker.execute(() -> {
            if (TextUtils.isEmpty(authSdkInfo)) {
                listener.onGetFailed(SdkConfig.buildFailResult(CODE_NO_KEY, "no auth sdk info"));
                return;
            }
            BaseAuth auth = manager(sdkListener, timeout);
            if (auth instanceof CmccAuthManager) {
                ((CmccAuthManager) auth).requestPhoneNumber("", "", listener);
            } else if (auth != null) {
                auth.requestLoginPhone("", "", listener);
            } else {
                listener.onGetFailed(SdkConfig.buildFailResult(CODE_NO_VENDOR, "unknown carrier"));
            }
        });
    }

    private BaseAuth manager(TokenResultListener listener, int timeout) {
        switch (NetworkInfoHelper.getVendor(context)) {
            case 1: return CmccAuthManager.getInstance(context, listener, authSdkInfo, authSdkInfo, timeout);
            case 2: return UnicomAuthClient.getInstance(context, listener, authSdkInfo, authSdkInfo, timeout);
            case 3: return CtccAuthManager.getInstance(context, listener, authSdkInfo, authSdkInfo, timeout);
            default: return null;
        }
    }
}

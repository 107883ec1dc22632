/*
 * Holds SDK-wide settings in static fields that any code in the process sets and reads, plus
 * helpers for the current day, the current time and a failure result. The key and URL are
 * volatile, so a value set on one thread is seen by the others.
 */
package com.mobile.auth;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Settings of the number-auth SDK: debug mode, the service key the app gives (setAuthSDKInfo), the
 * service's URL, and the values the pre-login cache is checked against.
 */
public class SdkConfig {
    public static boolean isDebug = false;

    private static volatile String authKey;
    private static volatile String serverUrl;

    public static void setAuthKey(String key) {
        authKey = key;
    }

    public static String getAuthKey() {
        return authKey;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    /**
     * The day a cached pre-login belongs to (yyyyMMdd): a cache made on another day is not valid.
     */
    public static String getValidData() {
        // A fresh formatter in the device's default time zone, so the day turns at local midnight;
        // Locale.US keeps the eight characters ASCII digits.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The failure a token listener gets: a TokenRet with the code and message, as JSON. */
    public static String buildFailResult(String code, String msg) {
        TokenRet ret = new TokenRet();
        ret.setCode(code);
        ret.setMsg(msg);
        return JSON.toJSONString(ret);
    }
}

/*
 * Guards the login flow. checkEnvironment and its helper decide whether a login may go ahead on
 * this device and network. When it may not, they post a failure result to the caller's listener
 * through TaskExecutor and return true instead of throwing. getValidPreLoginCache separately loads
 * stored pre-login data and discards it when it no longer matches the current SDK data, vendor or
 * SIM.
 */
package com.mobile.auth;

import android.content.Context;
import android.os.Debug;
import android.os.Looper;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.AuthTrace;

import java.util.HashMap;

public class LoginPrecheck {
    /**
     * 获取缓存
     *
     * @param context 上下文
     * @return set hashmap
     */
    public static HashMap<String, Object> getValidPreLoginCache(Context context, String appId) {
        // Each check runs only when its key is present, so a cache that lacks a key passes that
        // check. Any mismatch returns null, and a missing store entry is returned as null too.
        // Otherwise the loaded map is returned unchanged.
        HashMap<String, Object> cache = ConfigStore.load(context, appId);
        if (cache != null) {
            if (cache.containsKey("preLoginValidData")) {
                String vd = (String) cache.get("preLoginValidData");
                if (!SdkConfig.getValidData().equals(vd)) {
                    return null;
                }
            }
            if (cache.containsKey("preLoginVendor")) {
                // This unboxing cast requires the stored value to be an Integer.
                int vendor = (int) cache.get("preLoginVendor");
                if (NetworkInfoHelper.getVendor(context) != vendor) {
                    return null;
                }
            }
            if (cache.containsKey("preLoginIMSI")) {
                String oldIMSI = (String) cache.get("preLoginIMSI");
                if (!TextUtils.equals(DeviceInfo.getImsi(context), oldIMSI)) {
                    return null;
                }
            }
        }
        return cache;
    }

    /**
     * The callback is wrapped in a ListenerTask and handed to TaskExecutor. The null check inside
     * keeps a null listener from being called.
     */
    private static void notifyFailure(final String errCode, final String errMsg, final TokenResultListener listener) {
        //执行做分发
        TaskExecutor.execute(new TaskExecutor.ListenerTask(listener) {
            @Override
            protected void performCheck() {
                if (listener != null) {
                    listener.onTokenFailed(SdkConfig.buildFailResult(errCode, errMsg));
                }
            }
        });
    }

    /**
     * Returns true when the caller must stop and false when every check passes. A null listener
     * also returns true, without running any check. Device security is checked first, then SIM
     * presence (-10005), then mobile data (-10006), and only the first failure is reported.
     */
    public static boolean checkEnvironment(Context context, TokenResultListener listener) {
        if (listener == null || checkDeviceSecurity(context, listener)) return true;
        String errCode = null;
        String errMsg = null;
        if (!NetworkInfoHelper.hasSim(context)) {
            errCode = "-10005";
            errMsg = "SIM卡无法检测";
        } else if (!NetworkInfoHelper.isMobileDataEnabled(context)) {
            errCode = "-10006";
            errMsg = "移动网络未开启";
        } else {
            return false;
        }
        notifyFailure(errCode, errMsg, listener);
        return true;
    }

    /**
     * Runs the checks in a fixed order and stops at the first hit: hook, root, emulator, proxy,
     * then an attached debugger. Each hit reports the trace and posts code -10003. No trace is
     * reported when all checks pass.
     */
    private static boolean checkDeviceSecurity(Context context, TokenResultListener listener) {
        AuthTrace trace = new AuthTrace();
        trace.setAction("anti.hook");
        // Start and end are taken back to back, so the recorded elapsed time covers only these
        // calls.
        trace.setStartTime(TimeUtils.now());
        trace.setEndTime(TimeUtils.now());
        trace.setWholeMS(String.valueOf((System.currentTimeMillis() - TimeUtils.toMillis(trace.getStartTime()))));
        trace.setSuccess(false);
        String errMsg = null;
        if (HookDetector.isHooked(context)) {
            trace.setFailRet("the app is hooked");
            AuthReporter.getInstance(context).reportTrace(trace);
            errMsg = "手机终端不安全:the phone is hooked, please use safe phone!";
        } else if (RootDetector.isRooted()) {
            trace.setFailRet("the app is root");
            AuthReporter.getInstance(context).reportTrace(trace);
            errMsg = "手机终端不安全:the phone is root, please use safe phone!";
        } else if (Thread.currentThread() == Looper.getMainLooper().getThread() && EmulatorDetector.isEmulator(context)) {
            trace.setFailRet("Emulator is detected");
            AuthReporter.getInstance(context).reportTrace(trace);
            errMsg = "手机终端不安全:Emulator is detected, please use real phone!";
        } else if (ProxyDetector.isProxy(context)) {
            trace.setFailRet("the phone is proxy");
            AuthReporter.getInstance(context).reportTrace(trace);
            errMsg = "手机终端不安全:the phone is proxy, please do not proxy!";
        } else if (Debug.isDebuggerConnected() && !Logger.isDebug()) {
            trace.setFailRet("the app is debuggerConnected,");
            AuthReporter.getInstance(context).reportTrace(trace);
            errMsg = "手机终端不安全:the app is debuggerConnected, please do not debug!";
        } else {
            return false;
        }
        notifyFailure("-10003", errMsg, listener);
        return true;
    }

}

/*
 * Static entry points that forward login, registration, account-update and session calls to the
 * login SDK's LoginApi, SessionManager and LoginUtils. Methods that launch screens pass their
 * context through resolveContext, so a null context falls back to the one held by PassportHolder;
 * the update flows wrap the caller's LoginSuccessCallback in a listener that reports success only.
 */
package com.didi.sdk.foundation.passport.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.foundation.passport.PassportHolder;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.SessionManager;
import com.didi.unifylogin.utils.LoginUtils;

public class LoginFacade {

    public static void startLoginActivity(Context context) {
        // A SecurityException from launching the login screen is logged as an error and not
        // rethrown, so the caller gets no signal that nothing opened.
        try {
            LoginApi.getInstance().launchLogin(resolveContext(context));
        } catch (SecurityException e) {
            PassportHolder.Companion.getLogger().error("java.lang.SecurityException: Not allowed to start new login activity!");
        }
    }

    public static void startRegisterActivity(Context context) {
        LoginApi.getInstance().launchRegister(resolveContext(context));
    }

    public static void logout() {
        SessionManager.getInstance().clearLogin();
    }

    public static int getDriverRole() {
        return LoginApi.state().getRole();
    }

    public static boolean isLoggedIn() {
        return LoginApi.state().isLogin();
    }

    /**
     * 设置司机手机号
     */
    public static void setPhone(String phone) {
        // Any exception from the SDK is logged together with the phone number and swallowed.
        try {
            LoginApi.state().setPhone(phone);
        } catch (Exception e) {
            PassportHolder.Companion.getLogger().info("handleRegisterFromPassenger set phone fail, phone:" + phone);
        }
    }

    public static void clearSession() {
        LoginUtils.clear();
    }

    public static String getLoginActivityName() {
        return OneLoginActivity.class.getName();
    }

    /**
     * Receives the Activity the SDK reports when a phone or password update finishes; cancellation
     * never reaches it.
     */
    public interface LoginSuccessCallback {
        void onSuccess(Activity activity);
    }

    public static void updatePhone(Context context, LoginSuccessCallback callback) {
        PassportHolder.Companion.getLogger().info("start update phone number!");
        LoginApi.getInstance().updatePhone(resolveContext(context), new PhoneUpdateListener(callback));
    }

    public static void updatePassword(Context context, LoginSuccessCallback callback) {
        PassportHolder.Companion.getLogger().info("start update password!");
        LoginApi.getInstance().updatePassword(resolveContext(context), new PasswordUpdateListener(callback));
    }

    public static void setSerialId(String serialId) {
        // Null or empty serial ids are ignored, leaving whatever the SDK already holds unchanged.
        if (!TextUtils.isEmpty(serialId)) {
            LoginApi.account().setSerialId(serialId);
        }
    }

    /**
     * The context goes straight to the SDK here, without the null fallback of resolveContext.
     */
    public static void exitLogin(Context context) {
        LoginApi.ui().exit(context);
    }

    public static boolean isRoleAllowed(int role) {
        return LoginApi.state().isRoleAllowed(role);
    }

    public static void addLoginListener(LoginListeners.LoginListener listener) {
        LoginApi.ui().addLoginListener(listener);
    }

    /**
     * As with exitLogin, a null context is passed on unchanged.
     */
    public static void setRole(Context context, int role) {
        LoginApi.getInstance().setRole(context, role);
    }

    /**
     * 在此方法进行context的转换
     * context为空时使用PassportHolder中保存的context。
     */
    private static Context resolveContext(Context context) {
        if (context != null) {
            return context;
        } else {
            return PassportHolder.Companion.getInstance().getContext();
        }
    }
}

/*
 * Provides one-key phone login through the gateway auth SDK's PhoneNumberAuthHelper, which is
 * created lazily on first use and then cached. A prefetch stores a masked phone number in
 * phoneModel via PrefetchPhoneListener, and isGettingPhone allows only one prefetch at a time.
 * login requests a token via AliTokenListener, which marks the number as used. The next login then
 * prefetches again through PrefetchThenTokenListener before it asks for another token. SDK init,
 * support checks and their results are reported as TrackEvents.
 */
package com.didi.onekeylogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.thirdpartylogin.base.LoginCallback;
import com.didi.thirdpartylogin.base.TrackEvent;
import com.didi.thirdpartylogin.base.onekey.BaseOneKeyHelper;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.PhoneInfoCallback;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

public class AliOneKeyLoginHelper extends BaseOneKeyHelper {
    private static final String LOG_TAG = "OneKeyAliLoginHelper->";
    private static final String STATUS_KEY = "onekeystatus";
    private static final String KEY_EVER_INIT_FAILURE = "EVER_INIT_FAILURE";
    private static final int TIMEOUT_MS = 10000;
    private PhoneNumberAuthHelper authHelper;
    private SharedPreferences prefs;
    private String authSdkInfo;
    private Context appContext;
    /**
     * Set by AliTokenListener once a token is delivered, and cleared by a successful prefetch.
     */
    boolean phoneUsed;
    public static final String EVENT_START_INIT = "pub_onekey_start_init_bt";
    public static final String EVENT_INIT_SUCCESS = "pub_onekey_init_success_bt";
    public static final String EVENT_SUPPORT_REASON = "pub_onekey_support_reason_bt";
    public static final String EVENT_GET_RESULT = "pub_onekey_get_result_bt";
    /**
     * Notified with onComplete after every prefetch, success or failure, separately from the
     * per-call callback.
     */
    PhoneInfoCallback listener;

    public AliOneKeyLoginHelper(Context context, String authSdkInfo) {
        this(context, authSdkInfo, false);
    }

    public AliOneKeyLoginHelper(Context context, String authSdkInfo, boolean prefetchOnInit) {
        super("");
        this.appContext = context.getApplicationContext();
        this.iconRes = R.drawable.one_key_login_image_icon;
        this.authSdkInfo = authSdkInfo;
        this.prefetchOnInit = prefetchOnInit;
        // With prefetchOnInit true, the prefetch starts at once with no callback, so its result
        // only reaches phoneModel and listener.
        if (prefetchOnInit) {
            this.prefetchPhone((PhoneInfoCallback) null);
        }

    }

    /**
     * An empty loginText still makes getLoginText fall back to the string resource.
     */
    public AliOneKeyLoginHelper(Context context, String authSdkInfo, boolean prefetchOnInit, int iconRes, String loginText) {
        this(context, authSdkInfo, prefetchOnInit);
        this.iconRes = iconRes;
        this.loginText = loginText;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void login(Activity activity, LoginCallback callback) {
        if (callback == null) {
            return;
        }

        // Without a prefetched phone model the callback is told of the failure.
        if (this.getAuthHelper() != null && this.phoneModel != null) {
            this.log("isPhoneUse : " + this.phoneUsed);
            // A used phone number needs a fresh prefetch before another token request.
            if (this.phoneUsed) {
                // Example: after one successful login phoneUsed is true, so a second login fetches
                // the number again and calls requestLoginToken only from
                // PrefetchThenTokenListener.onSuccess.
                this.prefetchPhone(new PrefetchThenTokenListener(this, callback));
            } else {
                this.requestLoginToken(callback);
            }
        } else {
            this.log("mPhoneNumberAuthHelper init failure or mLoginPhoneInfo is null");
            callback.onFailure(new Exception("ali phoneNumberAuthHelper is null or no phone info"));
        }

    }

    /**
     * Fails the callback when the auth helper cannot be created.
     */
    void requestLoginToken(LoginCallback callback) {
        PhoneNumberAuthHelper helper = this.getAuthHelper();
        if (helper != null) {
            // AliTokenListener reports the SDK's answer to callback and sets phoneUsed on success.
            helper.getLoginToken(10000, new AliTokenListener(this, callback));
        } else {
            callback.onFailure(new Exception("ali phoneNumberAuthHelper is null"));
        }

    }

    /**
     * Creates and configures the SDK helper on the first call and caches it. If getInstance
     * returns null, nothing is cached and the next call tries again. Every call sends a get-result
     * event, whether the helper was cached or not.
     */
    private PhoneNumberAuthHelper getAuthHelper() {
        this.log("getPhoneNumberAuthHelper");
        if (this.authHelper == null) {
            this.log("mPhoneNumberAuthHelper init");
            (new TrackEvent("pub_onekey_start_init_bt")).send(this);
            this.authHelper = PhoneNumberAuthHelper.getInstance(this.appContext);
            if (this.authHelper != null) {
                this.authHelper.setAuthSDKInfo(this.authSdkInfo);
                this.authHelper.setLoggerEnable(false);
                this.log("mPhoneNumberAuthHelper init success");
                (new TrackEvent("pub_onekey_init_success_bt")).send(this);
            }
        }


        (new TrackEvent("pub_onekey_get_result_bt")).add("result", this.authHelper == null ? "fail" : "success").send(this);
        return this.authHelper;
    }

    @Override
    public boolean isSupport() {
        // Returns false both when the helper cannot be created, tracked as noInit, and when the
        // SDK's environment check fails.
        PhoneNumberAuthHelper helper = this.getAuthHelper();
        if (helper == null) {
            this.log("mPhoneNumberAuthHelper init failure");
            (new TrackEvent("pub_onekey_support_reason_bt")).add("is_support", "noInit").send(this);
            return false;
        } else {
            boolean available = helper.checkEnvAvailable();
            this.log("onekey ali isSupport: " + available);
            (new TrackEvent("pub_onekey_support_reason_bt")).add("is_support", available).send(this);
            (new TrackEvent(available ? "pub_pas_one_click_login_check_sw" : "pub_pas_one_click_login_checkwrg_sw")).send(this);
            return available;
        }
    }

    @Override
    public String getLoginText() {
        // A null or empty loginText falls back to the one_key_login_text resource.
        return TextUtils.isEmpty(this.loginText) ? this.appContext.getString(R.string.one_key_login_text) : this.loginText;
    }

    @Override
    public int getIconRes() {
        return super.getIconRes();
    }

    @Override
    public void prefetchPhone(PhoneInfoCallback callback) {
        this.log("preGetPhoneInfo");
        PhoneNumberAuthHelper helper = this.getAuthHelper();
        // While a prefetch is running, a second call fails its callback at once instead of
        // starting another request. PrefetchPhoneListener clears the flag on either outcome.
        if (helper != null && !this.isGettingPhone) {
            this.isGettingPhone = true;
            helper.getLoginMaskPhone(10000, new PrefetchPhoneListener(this, callback));
        } else {
            this.log("mPhoneNumberAuthHelper init failure");
            // A null callback, as passed by the constructor, skips the report.
            if (callback != null) {
                callback.onFailure("ali phoneNumberAuthHelper is null or isGettingPhone");
            }
        }

    }

    /**
     * A null info yields a null model, which leaves hasPhoneInfo false.
     */
    OneKeyPhoneModel toPhoneModel(LoginPhoneInfo info) {
        return info != null ? new OneKeyPhoneModel(info.getPhoneNumber(), OneKeyPhoneModel.parseVendor(info.getVendor()), info.getProtocolName(), info.getProtocolUrl()) : null;
    }

    @Override
    public void getPhoneInfo(PhoneInfoCallback callback) {
        // Answers from the cached model without contacting the SDK; otherwise the prefetch reports
        // to this same callback.
        if (this.phoneModel != null) {
            callback.onSuccess(this.phoneModel);
        } else {
            this.prefetchPhone(callback);
        }

    }

    @Override
    public boolean hasPhoneInfo() {
        return this.phoneModel != null;
    }

    @Override
    public void setPhoneListener(PhoneInfoCallback listener) {
        this.listener = listener;
    }

    @Override
    public void removePhoneListener() {
        this.listener = null;
    }

    @Override
    public String getName() {
        return "oneKeyAli";
    }

    @Override
    protected void log(String message) {
        super.log(LOG_TAG + message);
    }



}

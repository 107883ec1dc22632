/*
 * Answers who is signed in by reading LoginFacade, the login SDK's ticket and the prefs, through
 * the context PassportHolder holds. The prefs getters return null until PassportHolder has a
 * context. A token given through setToken overrides the ticket until the next logout clears it.
 * onLoginStateChanged fans one state change out in a fixed order: state listeners first, then
 * success listeners (sign-in only), then every AccountCallback found in ServiceHub.
 */
package com.didi.sdk.foundation.passport;

import android.content.Context;

import com.didi.commoninterfacelib.ServiceHub;
import com.didi.sdk.business.api.ApiCallbacks;
import com.didi.sdk.business.api.DriverInfoServiceProvider;
import com.didi.sdk.foundation.passport.prefs.AppPrefs;
import com.didi.sdk.foundation.passport.prefs.DriverPrefs;
import com.didi.sdk.foundation.passport.sdk.login.LoginFacade;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.listener.LoginListeners;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * DriverInfoService's provider: the signed-in driver from the stored login (LoginFacade, the login
 * SDK's state) and the driver prefs (AppPrefs, DriverPrefs). The API token is the ticket of the
 * stored login unless setToken gave another. PassportHolder tells it when the stored login starts or
 * ends; it passes that on to its LoginStateChangedListeners, its LoginSuccessListeners (start only)
 * and every registered ApiCallbacks.AccountCallback.
 */
public class DriverInfoServiceImpl implements DriverInfoServiceProvider, LoginListeners.LoginStateListener {
    /**
     * Copy-on-write sets keep each listener once and let dispatch iterate a snapshot, so a
     * listener added during dispatch causes no ConcurrentModificationException.
     */
    private final Set<LoginStateChangedListener> stateListeners = new CopyOnWriteArraySet<>();
    private final Set<LoginSuccessListener> successListeners = new CopyOnWriteArraySet<>();
    /**
     * Null means "use the ticket"; set by setToken and cleared on logout.
     */
    private volatile String token;

    /**
     * Null until PassportHolder.init has run, which makes every prefs getter below return null.
     */
    private static Context context() {
        return PassportHolder.getInstance().getContext();
    }

    @Override
    public boolean isLogin() {
        return LoginFacade.isLoggedIn();
    }

    @Override
    public String getPhone() {
        Context context = context();
        return context == null ? null : AppPrefs.getInstance(context).getPhone();
    }

    @Override
    public String getDriverId() {
        Context context = context();
        return context == null ? null : AppPrefs.getInstance(context).getDriverIdText();
    }

    @Override
    public String getToken() {
        String t = token;
        // For example, after setToken("x") this returns "x"; after a logout it returns the ticket
        // again.
        return t != null ? t : getTicket();
    }

    @Override
    public String getTicket() {
        return LoginApi.state().getTicket();
    }

    @Override
    public String getAccessToken() {
        return getToken();
    }

    @Override
    public String getCompanyId() {
        Context context = context();
        return context == null ? null : DriverPrefs.getInstance(context).getString(DriverPrefs.COMPANY, null);
    }

    @Override
    public String getDriverName() {
        Context context = context();
        return context == null ? null : DriverPrefs.getInstance(context).getString(DriverPrefs.NAME, null);
    }

    @Override
    public String getCarLevel() {
        Context context = context();
        return context == null ? null : DriverPrefs.getInstance(context).getCarType();
    }

    @Override
    public String getRegisteredCity() {
        Context context = context();
        return context == null ? null : DriverPrefs.getInstance(context).getString(DriverPrefs.CITY_ID, null);
    }

    @Override
    public AccessState getAccessState() {
        // The returned object calls isLogin each time it is asked, so it follows later sign-ins
        // and sign-outs rather than keeping one answer.
        return this::isLogin;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The passport keeps no host of its own (the driver API's host is RequestEnvService's and the
     * login SDK's is the passport URL): the change is logged.
     */
    @Override
    public void updateHost(String host) {
        PassportHolder.getLogger().info("driver host: " + host);
    }

    @Override
    public void addLoginStateChangedListener(LoginStateChangedListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void addLoginSuccessListener(LoginSuccessListener listener) {
        successListeners.add(listener);
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (!isLogin) {
            // The token is cleared before any listener runs, so a listener calling getToken during
            // logout gets the ticket, not the old token.
            token = null;
        }
        for (LoginStateChangedListener listener : stateListeners) {
            listener.onLoginStateChanged(isLogin);
        }
        if (isLogin) {
            for (LoginSuccessListener listener : successListeners) {
                listener.onLoginSuccess();
            }
        }
        // Looked up at every change, so AccountCallbacks registered after start are included.
        Iterator<ApiCallbacks.AccountCallback> callbacks = ServiceHub.getInstance().iterateServices(ApiCallbacks.AccountCallback.class);
        while (callbacks.hasNext()) {
            ApiCallbacks.AccountCallback callback = callbacks.next();
            if (isLogin) {
                callback.onAccountLogin();
            } else {
                callback.onAccountLogout();
            }
        }
    }
}

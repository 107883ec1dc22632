/*
 * Keeps the signed-in session in one private preferences file through a single shared instance,
 * looking the file up again on each call from the context LoginApi holds. While that context is
 * missing, reads fall back to null, false or 0 and writes are skipped. saveLogin and clearLogin
 * change the whole login at once and only then notify listeners through LoginApi.ui(), after the
 * commit, so listeners read the new values.
 */
package com.didi.unifylogin.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;

/**
 * The stored login, in SharedPreferences "unify_login_session": whether signed in, phone, ticket,
 * uid, role, the roles the account may take, and the serial id. LoginApi.state() reads it and
 * LoginApi.account() writes it: both are this object. Without the context LoginApi.init gives,
 * nothing is stored and nobody is signed in.
 */
public final class SessionManager {
    private static final String PREFS = "unify_login_session";
    private static final String IS_LOGIN = "is_login";
    private static final String PHONE = "phone";
    private static final String TICKET = "ticket";
    private static final String UID = "uid";
    private static final String ROLE = "role";
    private static final String ROLES = "roles";
    private static final String SERIAL_ID = "serial_id";

    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null until LoginApi has a context; every caller below treats null as an empty store.
     */
    private SharedPreferences prefs() {
        Context context = LoginApi.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(key, null);
    }

    private void put(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // commit writes synchronously, so a read right after sees the value.
            prefs.edit().putString(key, value).commit();
        }
    }

    public boolean isLogin() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(IS_LOGIN, false);
    }

    public String getPhone() {
        return get(PHONE);
    }

    public void setPhone(String phone) {
        put(PHONE, phone);
    }

    public String getTicket() {
        return get(TICKET);
    }

    public String getUid() {
        return get(UID);
    }

    /** The account's role; 0 while nobody is signed in. */
    public int getRole() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt(ROLE, 0);
    }

    public void setRole(int role) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(ROLE, role).commit();
        }
    }

    /**
     * Roles are kept as a comma list: for stored roles [1, 3] the text is "1,3", so role 3 matches
     * while role 13 or 2 does not, since whole items are compared. Nothing stored, or an empty
     * list, allows no role.
     */
    public boolean isRoleAllowed(int role) {
        String roles = get(ROLES);
        if (TextUtils.isEmpty(roles)) {
            return false;
        }
        for (String r : roles.split(",")) {
            if (r.equals(String.valueOf(role))) {
                return true;
            }
        }
        return false;
    }

    public String getSerialId() {
        return get(SERIAL_ID);
    }

    public void setSerialId(String serialId) {
        put(SERIAL_ID, serialId);
    }

    /** Stores the sign-in the host accepted and tells the login-state listeners. */
    public void saveLogin(BaseLoginSuccessResponse response) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // All fields go into one edit and one commit, so the ticket, uid and roles are replaced
        // together.
        prefs.edit()
                .putBoolean(IS_LOGIN, true)
                .putString(PHONE, response.cell)
                .putString(TICKET, response.ticket)
                .putString(UID, response.uid)
                .putInt(ROLE, response.role)
                .putString(ROLES, response.roles == null ? "" : TextUtils.join(",", response.roles))
                .commit();
        // Listeners hear true on every save, even when a login was already stored.
        LoginApi.ui().notifyLoginState(true);
    }

    /** Ends the stored login (everything stored is dropped) and tells the listeners when one ended. */
    public void clearLogin() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // Read before clearing, since afterwards is_login is always false.
        boolean wasLogin = isLogin();
        // clear also drops the serial id and phone, not just the login fields.
        prefs.edit().clear().commit();
        if (wasLogin) {
            LoginApi.ui().notifyLoginState(false);
        }
    }
}

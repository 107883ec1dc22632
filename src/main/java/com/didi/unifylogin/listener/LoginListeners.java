/*
 * Groups the callback interfaces the app registers with the login SDK: sign-in, its answer, the
 * ID-card answer, login state changes and the outcome of phone and password changes.
 */
package com.didi.unifylogin.listener;

import android.app.Activity;

/**
 * What the login SDK tells the app.
 */
public final class LoginListeners {

    /**
     * Never instantiated; the class only namespaces the interfaces.
     */
    private LoginListeners() {
    }

    /**
     * The sign-in host issued a ticket on the login page. The sign-in is completed (the session
     * stored, the page closed) only when every listener has answered {@link LoginResult#done()}.
     */
    public interface LoginListener {
        void onSuccess(Activity activity, String ticket, LoginResult result);
    }

    /** How a login listener answers a sign-in; the answer may come later, on any thread. */
    public interface LoginResult {
        /** The app accepts the sign-in. */
        void done();

        /** The app needs the driver's ID-card number first: the page asks for it and hands it on. */
        void needIdCard(IdCardListener listener);

        /** The app refuses the sign-in; the page shows the message and stays. */
        void fail(String message);
    }

    /**
     * Receives the ID-card number the page collected after needIdCard.
     */
    public interface IdCardListener {
        void onIdCard(String idCardNo);
    }

    /** The stored login began (true) or ended (false). */
    public interface LoginStateListener {
        void onLoginStateChanged(boolean isLogin);
    }

    /**
     * The login page calls onCancel when it closes in the update-phone scene before the change
     * completed.
     */
    public interface PhoneUpdateCallback {
        void onPhoneUpdated(Activity activity);

        void onCancel();
    }

    public interface PasswordUpdateCallback {
        void onPasswordUpdated(Activity activity);

        void onCancel();
    }
}

/*
 * Process-wide singleton of the login SDK. Static accessors give the shared SessionManager, the Ui
 * listener registry and LoginConfig. Instance methods start OneLoginActivity with a scene code.
 * updatePhone and updatePassword store their callback here before launching, and LoginPresenter
 * reads it back when the host accepts the change. The third-party map is guarded by its own lock,
 * and the listener sets are concurrent, so any thread may register.
 */
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.SessionManager;
import com.didi.unifylogin.utils.LoginLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Entry of the login SDK: opens the login page for a scene, holds the registered third-party logins,
 * and gives the stored login (state(), account()), the app's listeners (ui()) and the settings
 * (getConfigApi()). init(context) must run first (the app's start).
 */
public final class LoginApi {
    private static final LoginApi INSTANCE = new LoginApi();
    /**
     * Ui is static, so its listeners and its open page are shared by the whole process, not tied
     * to any one caller.
     */
    private static final Ui UI = new Ui();

    /**
     * Holds the application context once init has run, so no page's Activity is kept alive by this
     * singleton. It is null before init.
     */
    private volatile Context context;
    /**
     * LinkedHashMap keeps registration order, and getThirdParties returns entries in that order.
     * Re-registering a name swaps the object but keeps its first position.
     */
    private final Map<String, AbsThirdPartyLoginBase> thirdParties = new LinkedHashMap<>();
    /**
     * Only the latest callback is kept. A second updatePhone replaces the earlier callback, and
     * nothing here clears it after use.
     */
    private volatile LoginListeners.PhoneUpdateCallback phoneUpdateCallback;
    private volatile LoginListeners.PasswordUpdateCallback passwordUpdateCallback;

    private LoginApi() {
    }

    public static LoginApi getInstance() {
        return INSTANCE;
    }

    /**
     * state() and account() return the same SessionManager singleton.
     */
    public static SessionManager state() {
        return SessionManager.getInstance();
    }

    public static SessionManager account() {
        return SessionManager.getInstance();
    }

    public static Ui ui() {
        return UI;
    }

    public static ILoginConfigApi getConfigApi() {
        return LoginConfig.getInstance();
    }

    public void init(Context context) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public void launchLogin(Context context) {
        launch(context, LoginScene.SCENE_CODE_LOGIN);
    }

    public void launchRegister(Context context) {
        launch(context, LoginScene.SCENE_REGISTER);
    }

    /** Opens the page for a new number; the callback hears when the account moved to it. */
    public void updatePhone(Context context, LoginListeners.PhoneUpdateCallback callback) {
        phoneUpdateCallback = callback;
        launch(context, LoginScene.SCENE_UPDATE_PHONE);
    }

    /** Opens the page for a new password of the signed-in account. */
    public void updatePassword(Context context, LoginListeners.PasswordUpdateCallback callback) {
        passwordUpdateCallback = callback;
        launch(context, LoginScene.SCENE_UPDATE_PASSWORD);
    }

    /** Switches the signed-in account to a role it may take; any other role is refused (logged). */
    public void setRole(Context context, int role) {
        // A role is set only if the stored login allows it. A refusal is only logged, and the
        // caller is told nothing.
        if (state().isRoleAllowed(role)) {
            account().setRole(role);
        } else {
            LoginLog.write("setRole refused, role not allowed: " + role);
        }
    }

    /** Adds a third-party login the page offers; one of the same name is replaced. */
    public void registerThirdParty(AbsThirdPartyLoginBase thirdParty) {
        synchronized (thirdParties) {
            thirdParties.put(thirdParty.getName(), thirdParty);
        }
    }

    public List<AbsThirdPartyLoginBase> getThirdParties() {
        synchronized (thirdParties) {
            // The copy is taken under the lock, so callers can walk it while others register.
            return new ArrayList<>(thirdParties.values());
        }
    }

    public LoginListeners.PhoneUpdateCallback getPhoneUpdateCallback() {
        return phoneUpdateCallback;
    }

    public LoginListeners.PasswordUpdateCallback getPasswordUpdateCallback() {
        return passwordUpdateCallback;
    }

    private void launch(Context context, LoginScene scene) {
        // The scene is passed as its code under EXTRA_SCENE.
        Intent intent = new Intent(context, OneLoginActivity.class).putExtra(OneLoginActivity.EXTRA_SCENE, scene.getCode());
        // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
        // CLEAR_TASK also clears any existing task for that activity first, so the login page
        // starts fresh.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    /** The app's listeners and the open login page. */
    public static final class Ui {
        /**
         * CopyOnWriteArraySet ignores duplicates, and notifyLoginState iterates a snapshot, so
         * adding a listener during a notification does not disturb the notification.
         */
        private final Set<LoginListeners.LoginListener> loginListeners = new CopyOnWriteArraySet<>();
        private final Set<LoginListeners.LoginStateListener> stateListeners = new CopyOnWriteArraySet<>();
        /**
         * A weak reference, so a finished page can be collected even if detachPage never runs. It
         * starts empty, so exit does nothing before attachPage.
         */
        private volatile WeakReference<Activity> page = new WeakReference<>(null);

        private Ui() {
        }

        /** Adds a listener of sign-ins; one already added is not added again. */
        public void addLoginListener(LoginListeners.LoginListener listener) {
            loginListeners.add(listener);
        }

        public List<LoginListeners.LoginListener> getLoginListeners() {
            // A copy in insertion order, which LoginPresenter walks one listener at a time.
            return new ArrayList<>(loginListeners);
        }

        /** Adds a listener of the stored login's start and end; one already added is not added again. */
        public void addLoginStateListener(LoginListeners.LoginStateListener listener) {
            stateListeners.add(listener);
        }

        public void notifyLoginState(boolean isLogin) {
            for (LoginListeners.LoginStateListener listener : stateListeners) {
                listener.onLoginStateChanged(isLogin);
            }
        }

        /** Closes the open login page, if any. */
        public void exit(Context context) {
            Activity activity = page.get();
            // isFinishing avoids calling finish again on a page that is already closing.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        public void attachPage(Activity activity) {
            // Each attach replaces the previous page, so exit can close only the page attached
            // last.
            page = new WeakReference<>(activity);
        }

        public void detachPage(Activity activity) {
            // Compared by identity, so an old page detaching after a new one has attached leaves
            // the new page in place.
            if (page.get() == activity) {
                page = new WeakReference<>(null);
            }
        }
    }
}

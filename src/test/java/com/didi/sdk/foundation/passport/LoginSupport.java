/*
 * Helpers that run the app's start and login page against one BackendServer. Call backend before
 * starting any page. It starts the server on its first call, points the backend.url and
 * push.address settings at it and at a closed loopback port, and makes BackendRouteInterceptor
 * read the setting again. Tests then start MainActivity, build the OneLoginActivity it launched
 * from nextStarted, type with enter, and wait with await, which keeps idling the main looper so
 * that posted callbacks run. storeLogin writes a saved session directly instead, and
 * RecordingAccountCallback adds each account event to ACCOUNT_EVENTS.
 */
package com.didi.sdk.foundation.passport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.business.api.ApiCallbacks;
import com.didi.sdk.foundation.net.core.BackendRouteInterceptor;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.SessionManager;
import com.didi.unifylogin.utils.LoginState;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.util.PushAddressUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;

/** Drives the app's start and login page in tests, against one backend stand-in. */
public final class LoginSupport {
    /**
     * Created by the first backend() call and reused after that, under the class lock the
     * synchronized methods share.
     */
    private static BackendServer server;
    /**
     * Loopback address of a port that was bound and then released, worked out once and reused.
     */
    private static String noPushServer;

    /**
     * The backend stand-in, started once; the setting backend.url points at it. A sign-in starts the
     * push link: push.address points it at a loopback port nobody listens on, so it stays down (and
     * the push tests connect it to their own push server).
     */
    public static synchronized BackendServer backend() {
        if (server == null) server = BackendServer.start(0);
        // Set on every call, not just the first, because some tests overwrite these properties
        // with their own servers.
        System.setProperty(BackendRouteInterceptor.SETTING, server.url());
        System.setProperty(PushAddressUtil.SETTING, noPushServer());
        // Read again after the property is set, so requests go to this server's URL.
        BackendRouteInterceptor.readSetting();
        return server;
    }

    private static synchronized String noPushServer() {
        if (noPushServer == null) {
            // Port 0 picks a free port. The socket closes when the try block ends, so nothing
            // listens at the saved address.
            try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                noPushServer = "127.0.0.1:" + closed.getLocalPort();
            } catch (IOException e) {
                // Without an address the helpers cannot go on, so the test fails here.
                throw new AssertionError(e);
            }
        }
        return noPushServer;
    }

    public static void await(BooleanSupplier done) {
        // A ten-second limit, measured by the wall clock.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Under Robolectric the test thread must run the main looper's due tasks itself. The 5
            // ms sleep lets background work such as network calls move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Returns and removes the next activity intent the application started, or null if none is
     * queued.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the app (MainActivity) and opens the login page it starts. */
    public static OneLoginActivity start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity started the login page, and building an activity from that intent gives the
        // page.
        return Robolectric.buildActivity(OneLoginActivity.class, nextStarted()).setup().get();
    }

    public static void enter(OneLoginActivity page, String text) {
        ((EditText) page.findViewById(R.id.login_unify_input)).setText(text);
        page.findViewById(R.id.login_unify_next).performClick();
    }

    /** Number, then code; returns once the page handed over (finished or asking for more). */
    public static void signIn(OneLoginActivity page, String phone, String code) {
        enter(page, phone);
        // The code can be entered only once the page has moved to the code step.
        await(() -> page.getNowState() == LoginState.STATE_CODE);
        enter(page, code);
        // Any other outcome, such as an error shown on the page, runs into await's timeout.
        await(() -> page.isFinishing() || page.getNowState() == LoginState.STATE_ID_CARD);
    }

    /** Signs in from the start with number and code and opens the screen the page returns to. */
    public static MainActivity signIn(String phone, String code) {
        backend();
        signIn(start(), phone, code);
        // The finished page started the next screen, and building it from that intent gives the
        // MainActivity.
        return Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
    }

    /** A login stored by an earlier start. */
    public static void storeLogin() {
        storeLogin(backend());
    }

    /** As storeLogin(), its ticket issued by the given backend stand-in (the one backend.url names). */
    public static void storeLogin(BackendServer backend) {
        // As in backend(), push points at the closed port so that no push server answers.
        System.setProperty(PushAddressUtil.SETTING, noPushServer());
        BaseLoginSuccessResponse stored = new BaseLoginSuccessResponse();
        // The ticket is issued by this backend, so requests made with the stored session are
        // accepted.
        stored.ticket = backend.issueToken("T-stored");
        stored.uid = "1";
        stored.cell = "13800138000";
        SessionManager.getInstance().saveLogin(stored);
    }

    /** The account callbacks the registry gave, in order ("login", "logout"). */
    public static final List<String> ACCOUNT_EVENTS = new CopyOnWriteArrayList<>();

    /** Registered in src/test/resources/META-INF/services as an ApiCallbacks.AccountCallback. */
    public static class RecordingAccountCallback implements ApiCallbacks.AccountCallback {
        @Override public void onAccountLogin() { ACCOUNT_EVENTS.add("login"); }
        @Override public void onAccountLogout() { ACCOUNT_EVENTS.add("logout"); }
    }
}

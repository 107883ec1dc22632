/*
 * End-to-end Robolectric tests of signing in, from the start of MainActivity through the login
 * page to the signed-in state, and back out again. Each test gets the BackendServer through
 * LoginSupport.backend and sets up accounts on it where needed. It drives the page with
 * LoginSupport helpers that idle the main looper while they wait. Assertions cover the page's
 * state and texts, the login state in DriverInfoService, values written to AppPrefs and
 * DriverPrefs, listener and account-callback events in order, and the parameters of the last
 * request the server got on each path. The last test also runs its own PushServer to follow the
 * push link through a logout and a second sign-in.
 */
package com.didi.sdk.foundation.passport;

import static com.didi.sdk.foundation.passport.LoginSupport.ACCOUNT_EVENTS;
import static com.didi.sdk.foundation.passport.LoginSupport.await;
import static com.didi.sdk.foundation.passport.LoginSupport.backend;
import static com.didi.sdk.foundation.passport.LoginSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.push.PushService;
import com.didi.sdk.foundation.passport.prefs.AppPrefs;
import com.didi.sdk.foundation.passport.prefs.DriverPrefs;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.utils.LoginState;
import com.peltelin.driver.home.main.MainActivity;
import com.peltelin.driver.util.PushAddressUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;
import standin.push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Test public void startShowsTheLoginPage() {
        backend();
        OneLoginActivity page = LoginSupport.start();
        // The action row fills in after the page starts, so wait for its first child before
        // reading any text.
        await(() -> ((ViewGroup) page.findViewById(R.id.login_unify_actions)).getChildCount() > 0);
        assertEquals(LoginState.STATE_INPUT_PHONE, page.getNowState());
        assertEquals("手机号登录", ((TextView) page.findViewById(R.id.login_unify_title)).getText().toString());
        ViewGroup laws = page.findViewById(R.id.login_unify_laws);
        // The terms row has three children, and the second holds the consent text.
        assertEquals(3, laws.getChildCount());
        assertEquals("登录即同意《隐私政策》", ((TextView) laws.getChildAt(1)).getText().toString());
        TextView action = (TextView) ((ViewGroup) page.findViewById(R.id.login_unify_actions)).getChildAt(0);
        assertEquals("登录遇到问题", action.getText().toString());
    }

    @Test public void phoneAndCodeOpenTheMainScreen() {
        BackendServer server = backend();
        List<Object> heard = new ArrayList<>();
        DriverInfoService.getInstance().addLoginStateChangedListener(heard::add);
        DriverInfoService.getInstance().addLoginSuccessListener(() -> heard.add("success"));
        // ACCOUNT_EVENTS is a static list, so events left by an earlier sign-in are cleared before
        // this one.
        ACCOUNT_EVENTS.clear();
        MainActivity main = LoginSupport.signIn("13800138000", "123456");

        assertFalse(main.isFinishing());
        DriverInfoService driver = DriverInfoService.getInstance();
        assertTrue(driver.isLogin());
        assertEquals("13800138000", driver.getPhone());
        // Both follow-up requests, the id-card status check and dLogin, must send the session
        // ticket as token.
        String ticket = driver.getTicket();
        assertEquals(ticket, server.last("dCheckIdCardStatus/index").param("token"));
        assertEquals(ticket, server.last("dLogin/index").param("token"));
        String driverId = server.signIn.account("13800138000").driverId;
        assertEquals(driverId, driver.getDriverId());
        Context app = RuntimeEnvironment.getApplication();
        // Sign-in writes the driver id and phone to AppPrefs, and the car type and role 2 to
        // DriverPrefs.
        assertEquals(driverId, AppPrefs.getInstance(app).getString("new_driver_id", null));
        assertEquals("13800138000", AppPrefs.getInstance(app).getString("driver_phone", null));
        assertEquals("1", DriverPrefs.getInstance(app).getString("car_type", null));
        assertEquals(2, DriverPrefs.getInstance(app).getInt("driver_role", 0));
        // The state listener heard true before the success listener fired, and each fired exactly
        // once.
        assertEquals(List.of(true, "success"), heard);
        assertEquals(List.of("login"), ACCOUNT_EVENTS);
        // The screen built after sign-in is the activity MainActivity reports as current.
        assertSame(main, MainActivity.getCurrentActivity());
    }

    @Test public void dueRealNameCheckStopsTheStartUntilTheRecordedIdCard() {
        BackendServer server = backend();
        // This account must pass the real-name check, and the server compares entries with this ID
        // number.
        server.signIn.account("13900139000").checkDue = true;
        server.signIn.account("13900139000").idCardNo = "11010119900307451X";
        OneLoginActivity page = LoginSupport.start();
        LoginSupport.signIn(page, "13900139000", "654321");
        // signIn returns at the id-card step instead of finishing, because the check is due.
        assertEquals(LoginState.STATE_ID_CARD, page.getNowState());

        // A different ID number shows the error view, leaves the driver signed out and keeps the
        // page open.
        LoginSupport.enter(page, "110101199003074528");
        await(() -> page.findViewById(R.id.login_unify_error).isShown());
        assertFalse(DriverInfoService.getInstance().isLogin());
        assertFalse(page.isFinishing());

        LoginSupport.enter(page, "11010119900307451X");
        await(page::isFinishing);
        assertTrue(DriverInfoService.getInstance().isLogin());
        // The matching number is sent on dLogin as id_card_no.
        assertEquals("11010119900307451X", server.last("dLogin/index").param("id_card_no"));
    }

    @Test public void keptLoginThenAnExpiredTicketLogsOutAndDropsThePushLink() {
        BackendServer server = backend();
        // This test's own push server on a free port replaces the closed port that backend() set.
        // start() does not reset it, so the link can connect.
        PushServer push = PushServer.start(0);
        System.setProperty(PushAddressUtil.SETTING, push.address());
        LoginSupport.signIn(LoginSupport.start(), "13700137000", "111111");
        // This opens the screen the page returned to. A later plain start stays open and starts
        // nothing, so the login was kept.
        Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
        assertNull(nextStarted());
        await(() -> PushService.getInstance().isConnected());

        List<Boolean> states = new ArrayList<>();
        DriverInfoService.getInstance().addLoginStateChangedListener(states::add);
        ACCOUNT_EVENTS.clear();
        // The ticket is revoked on the server, and the test then expects the next id-card status
        // check to log the driver out.
        server.issuedTokens.remove(DriverInfoService.getInstance().getTicket());
        new com.didi.sdk.foundation.passport.api.LoginRelativeBiz().doCheckIdCardStatus(
                DriverInfoService.getInstance().getToken(), null);
        await(() -> !DriverInfoService.getInstance().isLogin());

        Context app = RuntimeEnvironment.getApplication();
        // Logout clears the stored phone to null and the car type to empty, sends one false state
        // change and one logout callback, and starts the login page again.
        assertNull(AppPrefs.getInstance(app).getPhone());
        assertEquals("", DriverPrefs.getInstance(app).getCarType());
        assertEquals(List.of(false), states);
        assertEquals(List.of("logout"), ACCOUNT_EVENTS);
        assertEquals(OneLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        await(() -> !PushService.getInstance().isConnected());

        // another driver's sign-in links with that driver's token
        LoginSupport.signIn(LoginSupport.start(), "13600136000", "222222");
        // The last token the push server received must be the new driver's, so the new link uses
        // the current session.
        await(() -> PushService.getInstance().isConnected() && !push.tokens().isEmpty()
                && push.tokens().get(push.tokens().size() - 1).equals(DriverInfoService.getInstance().getToken()));
    }
}

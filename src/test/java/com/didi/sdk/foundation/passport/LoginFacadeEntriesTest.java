/*
 * Robolectric tests that call LoginFacade entry points directly, then drive the login page each
 * call opens. Most tests get the shared BackendServer and sign in through LoginSupport. They then
 * build OneLoginActivity from the intent the facade started, type with enter, and wait with await,
 * which idles the main looper. Results are checked in three places: the callback passed to the
 * facade, the app's login state and preferences, and the accounts the BackendServer holds.
 */
package com.didi.sdk.foundation.passport;

import static com.didi.sdk.foundation.passport.LoginSupport.await;
import static com.didi.sdk.foundation.passport.LoginSupport.enter;
import static com.didi.sdk.foundation.passport.LoginSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import com.didi.sdk.foundation.passport.prefs.AppPrefs;
import com.didi.sdk.foundation.passport.sdk.login.LoginFacade;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.utils.LoginState;
import com.mobile.auth.NetworkEnvChecker;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

/** LoginFacade's calls that nothing in the app makes, called as the SDK's caller would. */
@RunWith(RobolectricTestRunner.class)
public class LoginFacadeEntriesTest {

    /**
     * nextStarted removes the intent it returns, so call this once for each page the facade
     * started.
     */
    static OneLoginActivity page() {
        return Robolectric.buildActivity(OneLoginActivity.class, nextStarted()).setup().get();
    }

    @Test public void updatePhoneMovesTheAccountToTheNewNumber() {
        BackendServer server = LoginSupport.backend();
        LoginSupport.signIn("13100131000", "123123");
        List<Activity> done = new ArrayList<>();
        // The list records every activity the facade hands back, so the test can check that
        // exactly the finished page arrived.
        LoginFacade.updatePhone(null, done::add);
        OneLoginActivity page = page();
        enter(page, "13100131999");
        await(() -> page.getNowState() == LoginState.STATE_CODE);
        enter(page, "321321");
        await(page::isFinishing);
        // The callback ran exactly once, and it carried the page itself.
        assertEquals(List.of(page), done);
        assertEquals("13100131999", LoginApi.state().getPhone());
        assertEquals("13100131999", server.signIn.account("13100131999").phone);
    }

    @Test public void updatePasswordAsksTheCodeOfTheStoredNumber() {
        BackendServer server = LoginSupport.backend();
        MainActivity main = LoginSupport.signIn("13200132000", "123123");
        List<Activity> done = new ArrayList<>();
        LoginFacade.updatePassword(main, done::add);
        OneLoginActivity page = page();
        await(() -> page.getNowState() == LoginState.STATE_CODE);
        // No number is typed in this flow, so the code request must carry the number stored at
        // sign-in.
        assertEquals("13200132000", server.last("passport/login/code").param("cell"));
        enter(page, "456456");
        // There is no await here, so the page must already show the password step when enter
        // returns.
        assertEquals(LoginState.STATE_SET_PASSWORD, page.getNowState());
        enter(page, "n3w-pass");
        await(page::isFinishing);
        assertEquals(1, done.size());
        assertEquals("n3w-pass", server.signIn.account("13200132000").password);
    }

    @Test public void rolesSerialIdRegisterExitAndSession() {
        LoginSupport.signIn("13400134000", "123123");
        assertTrue(LoginFacade.isRoleAllowed(1));
        assertFalse(LoginFacade.isRoleAllowed(3));
        // The refused role 3 leaves the driver at role 2, while the allowed role 1 is applied.
        LoginFacade.setRole(null, 3);
        assertEquals(2, LoginFacade.getDriverRole());
        LoginFacade.setRole(null, 1);
        assertEquals(1, LoginFacade.getDriverRole());

        LoginFacade.setSerialId("S-1");
        // An empty serial id does not replace the stored one: after S-1 and then an empty id, S-1
        // remains.
        LoginFacade.setSerialId("");
        assertEquals("S-1", AppPrefs.getInstance(RuntimeEnvironment.getApplication()).getSerialId());

        LoginFacade.startRegisterActivity(null);
        OneLoginActivity page = page();
        // The register entry opened the same login page, and exitLogin finishes it.
        LoginFacade.exitLogin(null);
        assertTrue(page.isFinishing());
        assertEquals(OneLoginActivity.class.getName(), LoginFacade.getLoginActivityName());
    }

    @Test public void networkCheckReportsTheCellularNetwork() {
        BackendServer server = LoginSupport.backend();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkEnvChecker.startNetworkCheck(PhoneNumberAuthHelper.getInstance(activity), activity, server.url(), "/");
        // The check shows a ProgressDialog first, so the latest dialog is a report only once it is
        // no longer a ProgressDialog.
        await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        String report = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The report is passed as the message so that a failed assertion prints it.
        assertTrue(report, report.startsWith("蜂窝网络检测结果：") && report.endsWith("蜂窝网络访问网络正常"));
    }
}

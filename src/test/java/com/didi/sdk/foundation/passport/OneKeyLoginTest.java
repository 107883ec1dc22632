/*
 * Robolectric tests of the one-key phone login, driven through the real login page and helper
 * classes against the backend from LoginSupport.backend(), whose recorded requests let a test
 * check what the client sent. sim sets up the device's SIM and returns its shadow so a test can
 * change it midway, token runs one token call of the number-auth SDK and parses its JSON answer,
 * and offeredOneKey waits until the page shows the masked number. The tests cover a full sign-in,
 * the vendor chosen per SIM operator, the environment checks that refuse a token, a login with no
 * fetched phone, and the dialog after repeated failures.
 */
package com.didi.sdk.foundation.passport;

import static com.didi.sdk.foundation.passport.LoginSupport.await;
import static com.didi.sdk.foundation.passport.LoginSupport.backend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.didi.one.unifylogin.login.R;
import com.didi.onekeylogin.AliOneKeyLoginHelper;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.foundation.passport.sdk.login.LoginFacade;
import com.didi.thirdpartylogin.base.LoginCallback;
import com.didi.unifylogin.auth.AuthFailureRecorder;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.utils.LoginState;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    /** The device's SIM as the carrier stand-ins read it. */
    static ShadowTelephonyManager sim(String operator, String number, boolean data) {
        // READ_PHONE_STATE is granted first so the code under test may read the SIM state,
        // operator and number set below.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager sim = shadowOf(app.getSystemService(TelephonyManager.class));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSimOperator(operator);
        sim.setLine1Number(number);
        sim.setDataEnabled(data);
        return sim;
    }

    /** The result a token call of the number-auth SDK gives. */
    static TokenRet token() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(app);
        // The SDK info string from resources is set before each call, since every token() call
        // goes through this shared instance.
        helper.setAuthSDKInfo(app.getString(R.string.passport_onekey_auth_sdk_info));
        AtomicReference<String> result = new AtomicReference<>();
        // Both listener methods fill the same reference, so await ends on success or failure alike
        // and the caller tells them apart by the parsed code; 5000 is the timeout handed to the
        // SDK.
        helper.getLoginToken(5000, new TokenResultListener() {
            @Override public void onTokenSuccess(String r) { result.set(r); }
            @Override public void onTokenFailed(String r) { result.set(r); }
        });
        await(() -> result.get() != null);
        return JSON.parseObject(result.get(), TokenRet.class);
    }

    static Button offeredOneKey(OneLoginActivity page) {
        Button oneKey = page.findViewById(R.id.login_unify_onekey);
        // The page writes the masked number into the button once it has fetched it, so the "****"
        // marks that the offer is ready; 13500135000 shows as 135****5000.
        await(() -> oneKey.getText().toString().contains("****"));
        return oneKey;
    }

    @Test public void oneKeySignsInWithTheLineOfTheSim() {
        BackendServer server = backend();
        sim("46000", "13500135000", true);
        OneLoginActivity page = LoginSupport.start();
        Button oneKey = offeredOneKey(page);
        assertTrue(oneKey.isShown());
        assertEquals("本机号码一键登录 135****5000", oneKey.getText().toString());
        // Index 0 is the start (left) drawable, the icon beside the label.
        assertNotNull(oneKey.getCompoundDrawables()[0]);

        oneKey.performClick();
        // The page finishing marks the end of the login; only then are both recorded requests and
        // the signed-in phone checked.
        await(page::isFinishing);
        assertEquals("cm_zyhl", server.last("numberauth/token").param("vendor"));
        assertEquals("oneKeyAli", server.last("passport/login/token").param("channel"));
        assertTrue(DriverInfoService.getInstance().isLogin());
        assertEquals("13500135000", DriverInfoService.getInstance().getPhone());
    }

    @Test public void eachCarrierTradesItsTokenByTheSimOperator() {
        BackendServer server = backend();
        // Each row pairs a SIM operator with the vendor the backend must receive; 46002 gives the
        // same vendor as 46000 in the sign-in test.
        String[][] lines = {{"46001", "cu_xw"}, {"46003", "ct_sjl"}, {"46002", "cm_zyhl"}};
        for (String[] line : lines) {
            sim(line[0], "13300133000", true);
            TokenRet ret = token();
            assertEquals("600000", ret.getCode());
            assertTrue(ret.getToken().startsWith("G"));
            assertEquals(line[1], server.last("numberauth/token").param("vendor"));
        }
        // An operator outside the table yields CODE_NO_VENDOR instead of a token.
        sim("46099", "13300133000", true);
        assertEquals(PhoneNumberAuthHelper.CODE_NO_VENDOR, token().getCode());
    }

    @Test public void environmentGateRefusesProxyNoSimAndNoData() {
        backend();
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager sim = sim("46000", "13500135000", true);
        // Each condition is added on top of the last and the expected code checked: proxy set
        // gives -10003; proxy cleared and data off gives -10006; SIM absent with data still off
        // gives -10005, so the SIM check wins over the data check.
        Settings.Global.putString(app.getContentResolver(), Settings.Global.HTTP_PROXY, "10.0.0.2:8888");
        assertEquals("-10003", token().getCode());
        Settings.Global.putString(app.getContentResolver(), Settings.Global.HTTP_PROXY, null);
        sim.setDataEnabled(false);
        assertEquals("-10006", token().getCode());
        sim.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("-10005", token().getCode());
    }

    @Test public void aLoginBeforeAnyPhoneWasFetchedFailsItsCallback() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        // A null first argument stands for no phone fetched; the assertion follows without
        // waiting, so onFailure must run before login returns.
        new AliOneKeyLoginHelper(app, app.getString(R.string.passport_onekey_auth_sdk_info)).login(null, new LoginCallback() {
            @Override public void onSuccess(String token, String loginType) { seen.add("ok"); }
            @Override public void onFailure(Exception e) { seen.add("failed"); }
        });
        assertEquals(List.of("failed"), seen);
    }

    @Test public void thirdOneKeyFailureOffersAnotherWay() {
        backend();
        LoginFacade.clearSession();
        ShadowTelephonyManager sim = sim("46000", "13500135000", true);
        OneLoginActivity page = LoginSupport.start();
        Button oneKey = offeredOneKey(page);
        // Data goes off only after the button is offered, so the button stays shown while each
        // click fails during the token step.
        sim.setDataEnabled(false);

        for (int i = 1; i <= 2; i++) {
            // A copy of i, because the lambda below needs an effectively final value.
            int failures = i;
            oneKey.performClick();
            await(() -> AuthFailureRecorder.getFailureCount() == failures);
            assertEquals("登录失败，请重试", ShadowToast.getTextOfLatestToast());
            assertTrue(page.findViewById(R.id.login_unify_error).isShown());
            // After the first and second failure there is only a toast and the error view, no
            // dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // The third failure brings the dialog; its positive button sends the page to phone input,
        // hides the error and leaves the user logged out.
        oneKey.performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("换个方式", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !page.findViewById(R.id.login_unify_error).isShown());
        assertEquals(LoginState.STATE_INPUT_PHONE, page.getNowState());
        assertFalse(DriverInfoService.getInstance().isLogin());
    }
}

/*
 * Robolectric tests of the pay module's parts, each hosted in a FragmentActivity built fresh for
 * every test. They cover the verify view, ActivityLauncher's result routing, month pay, the sign
 * guide, the guide dialog offering signing or direct pay, and the trip-end pay panel. SERVER
 * records every request and its pay settings change what it answers; callback results are added to
 * seen as strings so their order can be asserted, and lastEvent reads the newest tracked event.
 */
package com.kf.universal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.passport.LoginSupport;
import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.google.gson.JsonObject;
import com.kf.universal.auth.feature.verify.view.UniversalVerifyView;
import com.kf.universal.base.dialog.WithoutCodeGuideDialog;
import com.kf.universal.base.router.ActivityLauncher;
import com.kf.universal.base.tracking.PayParamsHolder;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.open.param.VerifyParam;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.SignGuideHelper;
import com.kf.universal.pay.onecar.manager.impl.UniversalPayManager;
import com.kf.universal.pay.onecar.manager.impl.ViewEvent;
import com.kf.universal.pay.onecar.view.UniversalFailStateView;
import com.kf.universal.pay.onecar.view.onecar.UniversalPayOneCarView;
import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.method.model.SignGuideModel;
import com.xiaojukeji.finance.hebe.HebePayManager;

import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class KfPayJobsTest {
    /**
     * Static, so every test in the class shares one backend; a test that changes its answers must
     * set them back.
     */
    static final BackendServer SERVER = LoginSupport.backend();
    final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    final FragmentActivity activity = controller.get();
    final List<String> seen = new CopyOnWriteArrayList<>();

    static Event lastEvent() {
        List<Event> events = Omega.getTrackedEvents();
        // Throws when nothing has been tracked yet, so call it only after an event is expected.
        return events.get(events.size() - 1);
    }

    @Test public void verifyListsChannelsHandsOverTheAuthCodeNeverConfirmsAndCloses() {
        UniversalVerifyView view = new UniversalVerifyView(activity);
        view.setVerifyParam(new VerifyParam());
        view.setVerifyCallback(new VerifyCallback() {
            @Override public void onResult(int channelId, String data) { seen.add("ok " + channelId); }
            @Override public void onFail(int channelId, int code) { seen.add("fail " + channelId + " " + code); }
        });
        activity.setContentView(view);
        view.onStart();
        // onStart loads the channel list; the view is ready once channel 128 is checked.
        LoginSupport.await(() -> view.getCheckedChannelId() == 128);
        assertEquals("验证支付方式", ((TextView) view.findViewById(R.id.tv_title_main)).getText().toString());
        assertEquals("true", SERVER.last("/v2/channel/list").param("noTopup")); // a cashless verification
        view.onStop(); // the auth app comes to the front, then the page again
        view.onStart();
        // Stopping and starting again keeps a single child, so the restart does not build the
        // layout twice.
        assertEquals(1, view.getChildCount());
        Intent redirect = new Intent().setData(Uri.parse("alipays://auth?authCode=AC1"));
        // The redirect reaches the view as a local broadcast with the intent wrapped in
        // INTENT_EXTRA; its authCode AC1 must arrive at /channel/identity/verify as auth_code.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent(UniversalVerifyView.ACTION_EXTERNAL_INTENT).putExtra(UniversalVerifyView.INTENT_EXTRA, redirect));
        LoginSupport.await(() -> SERVER.last("/channel/identity/verify") != null && "AC1".equals(SERVER.last("/channel/identity/verify").param("auth_code")));
        view.findViewById(R.id.btn_verify).performClick();
        // Pressing verify sends the v2 identity call, and the view shows its network error layout.
        LoginSupport.await(() -> SERVER.last("/v2/channel/identity/verify") != null && view.findViewById(R.id.layout_network_error).isShown());
        view.onActivityResult(192, Activity.RESULT_CANCELED, null);
        view.findViewById(R.id.iv_close).performClick();
        // A cancelled result for request 192 reports fail -5 and closing reports fail -2 for
        // channel 128; onResult never runs, and the activity finishes.
        assertEquals(List.of("fail 192 -5", "fail 128 -2"), seen);
        assertTrue(activity.isFinishing());
    }

    @Test public void startForResultCallsBackWithTheResult() {
        ActivityLauncher.from(activity).startForResult(new Intent("kf.test.PICK"), (code, data) -> seen.add("result " + code));
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The shadow hands the result to the started intent, and ActivityLauncher routes it to the
        // lambda with its code.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertEquals(List.of("result " + Activity.RESULT_OK), seen);
    }

    @Test public void monthPayIsNeverPaidAndMissingParamsEndNothing() {
        MonthPayMethod method = new MonthPayMethod(activity);
        method.setCallBack(new PayMethod.PayCallBack() {
            @Override public void onPayFinished() { seen.add("finished"); }
            @Override public void onSuccess() { seen.add("success"); }
            @Override public void onCancel() { seen.add("cancel"); }
        });
        method.setResultListener(result -> seen.add(result.name()));
        // A PrepayInfo without month-pay params reports PAY_FAIL to the result listener at once.
        method.dopay(new PrepayInfo());
        PrepayInfo info = new PrepayInfo();
        info.monthPayParams = new PrepayInfo.MonthPayParams();
        info.monthPayParams.params = new JsonObject();
        info.monthPayParams.params.addProperty("orderId", "o9");
        info.monthPayParams.params.addProperty("actualAmount", 1200);
        method.dopay(info);
        // Runs the posted main-thread work, where the month-pay outcome is reported, before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("o9", HebePayManager.getInstance().lastParams.orderId);
        // With params the order id reaches HebePayManager, the call fails, and the pay callback
        // gets cancel, never success or finished.
        assertEquals(List.of("PAY_FAIL", "cancel"), seen);
        assertEquals(HebePayManager.FAILED_MESSAGE, ShadowToast.getTextOfLatestToast());
    }

    @Test public void signGuideSignsMonthPayWhichTheServerFindsUnsigned() {
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "o7";
        // The order id o7 is read from the shared holder during signing; the holder is cleared at
        // the end.
        PayParamsHolder.INSTANCE.setPayParams(params);
        SignGuideModel model = new SignGuideModel();
        model.channelId = 308;
        SignGuideHelper.doSign(activity, model, ok -> { seen.add("signed " + ok); return null; });
        ProgressDialogFragment loading = (ProgressDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SignProgressDialog");
        assertEquals("正在签约…", loading.getMessage().toString());
        // Pausing and resuming the activity, as when the user comes back from signing, makes the
        // helper query the result.
        controller.pause().resume();
        // ProgressDialog is itself an AlertDialog, so the wait skips it to find the result dialog.
        LoginSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未查询到签约结果，请重试或选择其他支付方式", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("kf_free_code_fail_popup_sw", lastEvent().getEventId());
        // The server finds the channel unsigned: the dialog shows the retry message, a popup event
        // with err_code -3 is tracked, and the sign callback never runs.
        assertEquals(-3, lastEvent().getAttrs().get("err_code"));
        assertTrue(seen.isEmpty());
        PayParamsHolder.INSTANCE.setPayParams(null);
    }

    @Test public void withoutCodeGuideOffersSignOrDirectPay() {
        SignGuideModel model = new SignGuideModel();
        model.payChannel = 134;
        model.title = "开通免密支付";
        WithoutCodeGuideDialog dialog = new WithoutCodeGuideDialog();
        dialog.setData(model, null, mode -> seen.add("mode " + mode));
        dialog.show(activity.getSupportFragmentManager(), "guide");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("直接支付", ((TextView) dialog.getView().findViewById(R.id.dialog_btn_direct)).getText().toString());
        // The sign button reports mode 1 and tracks the confirm event; the direct-pay button
        // reports mode 2 and dismisses the dialog, so its tag is gone.
        dialog.getView().findViewById(R.id.dialog_btn_bg).performClick();
        assertEquals("kf_pay_end_pay_confirm_ck", lastEvent().getEventId());
        dialog.getView().findViewById(R.id.dialog_btn_direct).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("mode 1", "mode 2"), seen);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("guide"));
    }

    /** As the trip end's pay view hosts the panel: the order's params, a subject, itself as bottom view. */
    UniversalPayManager hostPanel(UniversalPayOneCarView panel) {
        activity.setContentView(panel);
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "t1";
        params.bid = 260;
        params.orderStatus = 5;
        PublishSubject<ViewEvent> subject = PublishSubject.create();
        // Each event the panel publishes is recorded by its class name; "arrival" marks the bottom
        // view being called.
        subject.subscribe(e -> seen.add(e.getClass().getSimpleName()));
        panel.setPayParams(params);
        panel.setPublishSubject(subject);
        panel.setBottomView(() -> seen.add("arrival"));
        UniversalPayManager manager = new UniversalPayManager(activity, params, panel, subject);
        manager.start();
        return manager;
    }

    @Test public void tripEndPanelShowsTheBillPaysMonthPayUnpaidAndOffersTheSignGuide() {
        UniversalPayOneCarView panel = new UniversalPayOneCarView(activity);
        UniversalPayManager manager = hostPanel(panel);
        LoginSupport.await(() -> panel.findViewById(R.id.universal_pay_info_root).isShown());
        assertEquals("行程费用", ((TextView) panel.findViewById(R.id.universal_pay_onecar_title)).getText().toString());
        // The first event the panel publishes is a StateEvent; channel 308 is tracked as the
        // default.
        assertEquals("StateEvent", seen.get(0));
        Event shown = Omega.getTrackedEvents().stream().filter(e -> e.getEventId().equals("kf_pay_default_channel")).findFirst().get();
        assertEquals(308, shown.getAttrs().get("pay_channel"));
        // pay() opens the guide dialog under GUIDE_TAG; choosing direct pay fails with the
        // month-pay toast for order t1, so the bottom view is never called.
        manager.pay();
        shadowOf(Looper.getMainLooper()).idle();
        WithoutCodeGuideDialog guide = (WithoutCodeGuideDialog) activity.getSupportFragmentManager().findFragmentByTag(UniversalPayManager.GUIDE_TAG);
        guide.getView().findViewById(R.id.dialog_btn_direct).performClick();
        LoginSupport.await(() -> HebePayManager.FAILED_MESSAGE.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("t1", HebePayManager.getInstance().lastParams.orderId);
        assertFalse(seen.contains("arrival"));
        ((ViewGroup) panel.findViewById(R.id.universal_pay_onecar_third)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kf_end_free_code_tip_ck", lastEvent().getEventId());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("SignProgressDialog") != null);
        manager.stop();
    }

    @Test public void failedBillShowsTheFailView() {
        SERVER.pay.billErrNo = 500;
        UniversalPayOneCarView panel = new UniversalPayOneCarView(activity);
        UniversalPayManager manager = hostPanel(panel);
        UniversalFailStateView fail = panel.findViewById(R.id.universal_pay_onecar_state_fail);
        LoginSupport.await(fail::isShown);
        // Set back as soon as the fail view shows and before the asserts, so a failing assertion
        // does not leave the shared server failing bills for other tests.
        SERVER.pay.billErrNo = 0;
        assertEquals("账单获取失败", fail.getMessage().toString());
        manager.stop();
    }
}

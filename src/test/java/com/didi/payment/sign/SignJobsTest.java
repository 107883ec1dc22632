/*
 * Runs the payment signing presenter and view models against a shared backend, observing results
 * through a recording View and the shared seen list. Every presenter and model call answers
 * asynchronously, so tests wait with LoginSupport.await on the View's captured status, a string in
 * seen, a toast, a dialog or a fragment. The backend's signed channels and sign-info error number
 * are reset after each test, because SERVER is static and its state would otherwise carry into the
 * next test.
 */
package com.didi.payment.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.contract.SignContract;
import com.didi.payment.sign.presenter.SignPresenter;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didi.payment.sign.utils.SignSucRewardAction;
import com.didi.payment.sign.viewmodel.PaymentSettingViewModel;
import com.didi.payment.sign.viewmodel.SignMarketingViewModel;
import com.didi.sdk.foundation.passport.LoginSupport;
import com.didichuxing.omega.sdk.Omega;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SignJobsTest {
    static final BackendServer SERVER = LoginSupport.backend();
    final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    /**
     * Callbacks add to this list while await polls it, hence copy-on-write.
     */
    final List<String> seen = new CopyOnWriteArrayList<>();

    @After public void reset() {
        // Clearing signed channels keeps channel 308, added in the reward test, from reaching the
        // others; errNo 0 restores a normal sign-info reply.
        SERVER.pay.signed.clear();
        SERVER.pay.signInfoErrNo = 0;
    }

    /** The sign screen's view, as SignListActivity would be. */
    class View implements SignContract.View {
        /**
         * Set only by onFetchSignInfoSuccess, so null means no fetch has succeeded.
         */
        SignStatus status;
        @Override public Context getContext() { return activity; }
        @Override public FragmentActivity getActivity() { return activity; }
        @Override public void showLoading(String msg) { seen.add("loading " + msg); }
        @Override public void showLoading(String msg, boolean cancelable) { seen.add("loading " + msg); }
        @Override public void dismissLoading() { seen.add("dismiss"); }
        /**
         * Records the first channel's id; get(0) throws if signInfoList is empty.
         */
        @Override public void onFetchSignInfoSuccess(SignStatus s) { status = s; seen.add("info " + s.signInfoList.get(0).channelId); }
        @Override public void onFetchSignInfoFailed(String msg) { seen.add("info failed " + msg); }
        @Override public void onUpdateAutoPayFailed(String msg) { seen.add("autopay failed " + msg); }
    }

    @Test public void signManagementShowsTheUnsignedChannelAndIsRefusedAutoPayAndCancel() {
        View view = new View();
        SignPresenter presenter = new SignPresenter(view, new KFSignParms(), true);
        presenter.fetchSignInfo(24);
        LoginSupport.await(() -> view.status != null);
        // The first channel comes back with signStatus 0, and the autopay switch and cancel below
        // are then both refused with the backend's messages.
        assertEquals(0, view.status.signInfoList.get(0).signStatus);
        presenter.updateAutoPay(view.status.autoPayInfo, true);
        LoginSupport.await(() -> seen.contains("autopay failed 未签约，无法开启免密支付"));
        // doSign shows its loading message before any reply, so it is checked without waiting.
        presenter.doSign(view.status.signInfoList.get(0), 24);
        assertTrue(seen.contains("loading 正在签约…"));
        // Cancel for 308 is answered with a toast, not with a View callback.
        presenter.cancelSign(308);
        LoginSupport.await(() -> "未签约，无需解约".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test public void signInfoErrorShowsItsDialogAndOtherErrorsFail() {
        View view = new View();
        // errNo 101 makes the presenter show an alert dialog instead of calling
        // onFetchSignInfoFailed.
        SERVER.pay.signInfoErrNo = 101;
        SERVER.pay.signInfoErrMsg = "请先完成实名认证";
        new SignPresenter(view, new KFSignParms(), true).fetchSignInfo(24);
        LoginSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Any other errNo, here 7, goes to onFetchSignInfoFailed with the message, still the one
        // set for 101 since only the number changed.
        SERVER.pay.signInfoErrNo = 7;
        new SignPresenter(view, new KFSignParms(), true).fetchSignInfo(24);
        LoginSupport.await(() -> seen.contains("info failed 请先完成实名认证"));
        // Neither error path sets status.
        assertNull(view.status);
    }

    @Test public void marketingTextAndTheRewardPopupOnceSigned() {
        SignMarketingViewModel model = new SignMarketingViewModel(RuntimeEnvironment.getApplication());
        model.requestSignMarketingInfo(new HashMap<>(), r -> { seen.add("info " + r.data.title); return null; });
        // This callback must never run: no channel is signed yet, so the success dialog request
        // gets nothing to show.
        model.requestSignSuccessDialog(new HashMap<>(), r -> { seen.add("reward"); return null; });
        LoginSupport.await(() -> seen.contains("info 开通免密支付"));
        // With 308 marked signed, the next success-dialog request shows the reward dialog
        // fragment.
        SERVER.pay.signed.add(308);
        model.requestSignSuccessDialog(new HashMap<>(), new SignSucRewardAction(activity, "payment"));
        LoginSupport.await(() -> activity.getSupportFragmentManager().findFragmentByTag("SignSucRewardDialog") != null);
        // The reward popup's exposure event is the last one tracked.
        assertEquals("kf_free_code_succ_popup_sw", Omega.getTrackedEvents().get(Omega.getTrackedEvents().size() - 1).getEventId());
        assertTrue(!seen.contains("reward"));
    }

    @Test public void bankCardIsFetchedWithTheTokenOnly() {
        PaymentSettingViewModel model = new PaymentSettingViewModel(RuntimeEnvironment.getApplication());
        // Counts bank-card list calls already in the journal, so earlier requests do not skew the
        // total checked at the end.
        long before = SERVER.journal().stream().filter(e -> e.path.endsWith("/bankcard/list")).count();
        // No token is set yet, so this fetch must not reach the backend.
        model.fetchBankCard();
        String token = SERVER.issueToken("pay-token");
        SERVER.pay.bankCards.put(token, List.of(Map.of("cardNo", "6222****0001", "bankName", "工商银行")));
        model.tokenData.setValue(token);
        model.fetchBankCard();
        LoginSupport.await(() -> model.bankCardInfo.getValue() != null);
        assertEquals("6222****0001", model.bankCardInfo.getValue().data.get(0).cardNo);
        // Exactly one request was added: the tokenless fetch made none.
        assertEquals(before + 1, SERVER.journal().stream().filter(e -> e.path.endsWith("/bankcard/list")).count());
    }
}

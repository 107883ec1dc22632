/*
 * Drives the trip-end screen for either a pay view or a detail view, chosen once in the
 * constructor by the view's runtime type, and ends the order flow. Back, confirm and an optional
 * timed auto-jump all go through showDestRemind, which may show a destination reminder dialog
 * before continuing. Confirm then checks face-verification data: a guide page or a failed
 * verification ends the order, while success or no check goes online or requests permission. Every
 * ending path finishes the host activity and clears the order manager and cancel helper. In pay
 * mode, onStart and onStop register and unregister a local payment broadcast receiver.
 */
package com.peltelin.driver.order_serving.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.WebService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.FaceVerifyServiceProvider;
import com.didi.sdk.business.api.ServingSwitchService;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.serving.OrderServingService;
import com.didi.sdk.business.modesettings.DialogHelper;
import com.didi.sdk.tools.utils.UiThreadHandler;
import com.peltelin.driver.R;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.order_serving.cancel.CancelOrderHelper;
import com.peltelin.driver.order_serving.tripend.TripEndContract;
import com.peltelin.driver.order_serving.tripend.data.TripEndOrderInfo;
import com.peltelin.driver.order_serving.tripend.pojo.SoterDetail;
import com.peltelin.driver.order_serving.tripend.view.TripEndDetailView;
import com.peltelin.driver.order_serving.tripend.view.TripEndPayView;
import com.peltelin.driver.util.StringUtils;

public class TripEndDetailPresenter implements TripEndContract.TripEndPresenter {

    private static final String LOG_PREFIX = "TripEndDetailPresenter -> ";
    private static final int MODE_PAY_VIEW = 1;
    private static final int MODE_DETAIL_VIEW = 2;
    private static final int FLAG_SKIP_CHECK = 4;
    private TripEndContract.TripEndBaseView baseView;
    private TripEndContract.TripEndState state;
    private BroadcastReceiver payReceiver;
    /**
     * MODE_PAY_VIEW or MODE_DETAIL_VIEW; stays 0 when the view is null or of neither type, so
     * onStart and onStop then do nothing.
     */
    private int viewMode;
    private TripEndDetailView detailView;
    /**
     * Null in detail mode, which makes showDestRemind skip its dialog.
     */
    TripEndPayView payView;
    /**
     * One instance is kept so the same runnable posted in onPageShown can later be removed by back
     * or confirm.
     */
    private final Runnable autoJumpRunnable;

    public TripEndDetailPresenter(TripEndContract.TripEndBaseView baseView, TripEndContract.TripEndState state) {
        this.autoJumpRunnable = () -> this.runAutoJump();
        this.payReceiver = new TripEndPayReceiver(this);
        if (baseView != null) {
            this.baseView = baseView;
            // The pay-view check comes first, so a view matching both types is treated as a pay
            // view.
            if (baseView instanceof TripEndPayView) {
                this.viewMode = MODE_PAY_VIEW;
                this.payView = (TripEndPayView) baseView;
                this.payView.setPresenter(this);
            } else if (baseView instanceof TripEndDetailView) {
                this.viewMode = MODE_DETAIL_VIEW;
                this.detailView = (TripEndDetailView) baseView;
                this.detailView.setPresenter(this);
            }
        }
        this.state = state;
    }

    private void runAutoJump() {
        onDestConfirm();
    }

    /**
     * Requires detail mode, since detailView is set only there; the order is shown once plainly
     * and then again with the state's pay type as the display type.
     */
    public void showTripEndInfo(TripEndOrderInfo orderInfo) {
        detailView.setOrderId(orderInfo.getOrderId());
        detailView.showEndInfo(orderInfo.getOrder());
        detailView.showEndInfoWithType(orderInfo.getOrder(), getState().getPayType());
    }

    @Override
    public void onStart() {
        // Registers only in pay mode, matching the unregister in onStop.
        if (this.viewMode == MODE_PAY_VIEW) {
            registerPayReceiver();
        }
    }

    @Override
    public void onStop() {
        if (this.viewMode == MODE_PAY_VIEW) {
            LocalBroadcastManager.getInstance(DriverApplication.getContext()).unregisterReceiver(payReceiver);
        }
    }

    /**
     * Requires pay mode, since payView is set only there.
     */
    public void showPayInfo(TripEndOrderInfo orderInfo) {
        payView.setOrder(orderInfo.getOrder());
        payView.setOrderId(orderInfo.getOrderId());
        payView.showPayStatus(orderInfo.getOrder());
    }

    @Override
    public TripEndContract.TripEndState getState() {
        return state;
    }

    /**
     * Listens only for the ACTION_GET_PAYMENT local broadcast, which is delivered within this
     * process.
     */
    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_GET_PAYMENT");
        LocalBroadcastManager.getInstance(DriverApplication.getContext()).registerReceiver(payReceiver, filter);
    }

    /**
     * Drops the current order from the serving order manager and resets the cancel helper; each
     * exit path calls it right after closeView.
     */
    private void clearOrderState() {
        OrderServingService.getInstance().getOrderManager().clearOrder(null);
        CancelOrderHelper.getInstance().clear();
    }

    @Override
    public void onBackPressed() {
        // Cancels any pending auto-jump so it cannot fire onDestConfirm after the user has chosen
        // to leave.
        UiThreadHandler.removeCallbacks(this.autoJumpRunnable);
        Context context = DriverApplication.getContext();
        // The discard runs at once if there is no reminder text or no pay view; otherwise it runs
        // after the dialog.
        showDestRemind(context.getString(R.string.trip_end_order_discard), () -> this.discardOrder());
    }

    /**
     * Reports the discard to the online state service, then finishes the activity and clears the
     * order.
     */
    private void discardOrder() {
        OnlineStateService.getInstance().updateState(((OnlineStateServiceProvider.StateReason) null).orderDiscarded());
        closeView();
        clearOrderState();
    }

    @Override
    public void onConfirmClick() {
        // Stops the auto-jump timer; when the timer itself fires, it also arrives here through
        // onDestConfirm.
        UiThreadHandler.removeCallbacks(this.autoJumpRunnable);
        checkFaceVerify();
    }

    private void checkFaceVerify() {
        // Assumes state and its order info are set, unlike onPageShown, which checks them.
        SoterDetail.Face face = getState().getOrderInfo().getFace();
        // Only face status 4 needs action; any other status, or no face data, goes straight to
        // proceedToPay.
        if (face != null && face.status == 4) {
            // A guide page takes precedence over in-app verification: the page opens and the order
            // flow ends without reaching proceedToPay.
            if (!TextUtils.isEmpty(face.guidePage)) {
                WebService.getInstance().openPage(ContextProviderService.getInstance().getContext(), face.guidePage);
                closeView();
                clearOrderState();
            } else {
                // Verification is asynchronous; the order stays open until handleFaceResult runs.
                FaceVerifyService.getInstance().verify(
                        new FaceVerifyServiceProvider.FaceVerifyParams.Builder()
                                .setTitle(face.title)
                                .setContent(face.content)
                                .setBizCode(face.bizCode)
                                .setFaceSession(face.faceSession)
                                .build(),
                        result -> this.handleFaceResult(result));
            }
        } else {
            proceedToPay();
        }
    }

    private void handleFaceResult(FaceVerifyServiceProvider.FaceVerifyResult result) {
        // Success continues as if no check were needed; failure logs the result code, reports the
        // failed verification and ends the order.
        if (result.isSuccess()) {
            proceedToPay();
        } else {
            Logger.getInstance().info(LOG_PREFIX, "face verify fail, faceResultCode is " + result.resultCode);
            OnlineStateService.getInstance().updateState(((OnlineStateServiceProvider.StateReason) null).faceVerifyFailed());
            closeView();
            clearOrderState();
        }
    }

    private void proceedToPay() {
        // Removed again because this can also be reached from the asynchronous face result, not
        // only from a click.
        UiThreadHandler.removeCallbacks(this.autoJumpRunnable);
        // When offline, only goOnline is called; the permission request happens only when already
        // online and the serving switch is on, and the view closes and the order clears either
        // way.
        if (!OnlineStateService.getInstance().isOnline()) {
            OnlineStateService.getInstance().goOnline();
        } else if (ServingSwitchService.getInstance().isSwitchOn()) {
            PermissionService.getInstance().requestPermission(
                    PermissionService.getInstance().getPermissionHelper().getPermissionCode(), true);
        }
        closeView();
        clearOrderState();
    }

    @Override
    public void onPageShown() {
        // Guards against missing state or order info before reading the face data.
        if (getState() != null && getState().getOrderInfo() != null) {
            SoterDetail.Face face = getState().getOrderInfo().getFace();
            // Delays under 1000 are ignored; e.g. an autoJumpIn of 3000 posts the jump with a 3000
            // delay, unless back or confirm removes it first.
            if (face != null && face.autoJumpIn >= 1000L) {
                UiThreadHandler.postDelayed(this.autoJumpRunnable, Long.valueOf(face.autoJumpIn));
            }
        }
    }

    @Override
    public void onDestConfirm() {
        // Uses the "done" text for the dialog button and then continues into onConfirmClick, the
        // same path as a manual confirm.
        showDestRemind(DriverApplication.getContext().getString(R.string.trip_end_order_dest_desc_done), this::onConfirmClick);
    }

    private void showDestRemind(String positiveText, ContinueCallback callback) {
        // Only state and order are null-checked and order info is assumed present; a missing order
        // gives empty content.
        String content = (getState() != null && getState().getOrderInfo().getOrder() != null)
                ? getState().getOrderInfo().getOrder().destRemind : "";
        // Missing reminder text or a missing pay view, as in detail mode, skips the dialog and
        // continues at once.
        if (StringUtils.isEmpty(content) || payView == null) {
            callback.finishOrContinue();
        } else {
            DialogServiceProvider.DialogInfo.Builder dialogInfo = buildDialog(positiveText, content);
            // The dialog is hosted by the pay view's activity.
            DialogHelper.showDialog(payView.getActivity(), dialogInfo.build(),
                    (which, code, text) -> onDialogResult(callback, which, code, text));
        }
    }

    /**
     * Every dialog result continues the flow, whatever the button, code or text.
     */
    private static void onDialogResult(ContinueCallback callback, int which, int code, String text) {
        callback.finishOrContinue();
    }

    /**
     * Builds a cancelable dialog with one highlighted button of type 2 that carries positiveText.
     */
    private DialogServiceProvider.DialogInfo.Builder buildDialog(String positiveText, String content) {
        DialogServiceProvider.DialogInfo.Builder builder = new DialogServiceProvider.DialogInfo.Builder()
                .setContent(content)
                .setCancelable(true);
        builder.addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setText(positiveText)
                .setHighlighted(true)
                .setType(2)
                .build());
        return builder;
    }

    /**
     * Finishes the base view's host activity when both exist, and otherwise does nothing.
     */
    private void closeView() {
        if (baseView != null && baseView.getActivity() != null) {
            baseView.getActivity().finish();
        }
    }

    /**
     * Continuation run after the reminder dialog, or directly when no dialog is shown.
     */
    interface ContinueCallback {
        void finishOrContinue();
    }
}

/*
 * Drives the sign screen by sending requests through the server interface and the sign SDK and
 * turning each reply into calls on SignContract.View. The package-level fields view, signInfo,
 * bindType, keepOpen and cmbParam are shared with the callback classes, which read them when
 * replies arrive. A retry needs doSign to have run first, because RetryCallback takes its channel
 * from signInfo. Each successful sign result fetches the sign info again with the last bindType.
 */
package com.didi.payment.sign.presenter;

import android.text.TextUtils;

import com.didi.payment.sign.R;
import com.didi.payment.sign.constant.KFSignParms;
import com.didi.payment.sign.contract.SignContract;
import com.didi.payment.sign.sdk.open.ISignApi;
import com.didi.payment.sign.sdk.open.param.CancelSignParam;
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam;
import com.didi.payment.sign.sdk.open.param.SignParam;
import com.didi.payment.sign.sdk.sign.ISignResultCallback;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.track.Tracker;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertController;

import org.json.JSONObject;

public class SignPresenter implements SignContract.Presenter {

    /**
     * The callback classes call this view directly when replies arrive.
     */
    SignContract.View view;

    /**
     * Passed unchanged into the status queries made on retry.
     */
    int cmbParam;

    private com.didi.payment.sign.server.ISignServer signServer;

    private ISignApi signApi;
    private ISignResultCallback signListener;
    /**
     * Last bind type passed to fetchSignInfo or doSign; handleSignResult reuses it to refresh
     * after a successful sign.
     */
    int bindType;
    /**
     * When true, SignCallback.onComplete leaves the activity open; it is also passed to the sign
     * SDK in doSign.
     */
    boolean keepOpen;
    /**
     * Null until the first doSign; read by handleSignResult for error tracking and by
     * RetryCallback for the channel to query again.
     */
    SignInfo signInfo;

    public SignPresenter(SignContract.View view, KFSignParms parms, boolean keepOpen) {
        this.view = view;

        // The server object is built from the view's context, so the view must supply one at
        // construction.
        signServer = new com.didi.payment.sign.server.SignServerImpl(view.getContext(), parms);

        signApi = com.didi.payment.sign.sdk.open.SignApiFactory.getSignApi();
        this.keepOpen = keepOpen;
    }

    @Override
    public void setSignListener(ISignResultCallback listener) {
        this.signListener = listener;
    }

    @Override
    public void fetchSignInfo(int bindType) {
        this.bindType = bindType;
        // The reply goes to QuerySignCallback, which reports success or failure to the view.
        signServer.getSignInfo(true, bindType, new QuerySignCallback(this));
    }

    @Override
    public void queryChannelStatus(int channelId) {
        view.showLoading(view.getContext().getString(R.string.wallet_toast_loading_wait));
        signServer.queryChannelStatus(channelId, new ChannelStatusCallback(this));
    }

    @Override
    public void doSign(SignInfo signInfo, int bindType) {
        SignParam param = new SignParam();
        param.channelId = signInfo.channelId;
        param.upgradeChannelId = signInfo.upgradeChannelId;
        param.bindType = bindType;
        // Stored before the SDK call so a successful result refreshes with the same bind type.
        this.bindType = bindType;

        view.showLoading(view.getContext().getString(R.string.wallet_toast_sign_going));

        // Kept so that a later -3 result can be tracked and retried against this channel.
        this.signInfo = signInfo;
        signApi.sign(view.getActivity(), param, new SignCallback(this), keepOpen);
    }

    // shows the UI that belongs to the result code of the sign SDK
    final void handleSignResult(int result, final String errMsg, final String data) {
        // Each result code first clears the loading message shown by doSign or
        // SignCallback.onStart; a code not listed below, such as -1, does nothing more.
        view.dismissLoading();

        if(result == 0) {
            // Success refreshes the sign info, notifies the listener if one is set, and shows a
            // non-empty errMsg as a success toast.
            fetchSignInfo(bindType);
            if (this.signListener != null) {
                this.signListener.onSignSuccess();
            }
            if (!TextUtils.isEmpty(errMsg)) {
                ToastHelper.showSuccess(view.getActivity(), errMsg);
            }
        } else if (result == 1) {
            if (!TextUtils.isEmpty(errMsg)) {
                com.didi.payment.sign.utils.SignDialogUtil.showMessage(view.getActivity(), errMsg);
            }
        }  else if (result == -2) {
            if (!TextUtils.isEmpty(errMsg)) {
                com.didi.payment.sign.utils.SignDialogUtil.showPopup(view.getActivity(), errMsg, new NoticeDialogCallback(this));
            }
        } else if (result == -3) {
            // For -3, data should be JSON holding title and content: {"title":"T","content":""}
            // still shows the dialog, since one non-empty field is enough, and its OK button
            // queries the status again through RetryCallback.
            if (signInfo != null) {
                Tracker.trackError(signInfo.channelId, errMsg);
            }
            try {
                JSONObject json = new JSONObject(data);
                String title = json.getString("title");
                String content = json.getString("content");
                if (!TextUtils.isEmpty(title)||!TextUtils.isEmpty(content)) {
                    com.didi.payment.sign.utils.SignDialogUtil.showTitleContentWithOk(view.getActivity(), title, content, new RetryCallback(this, errMsg, data));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (!TextUtils.isEmpty(errMsg)) {
                    com.didi.payment.sign.utils.SignDialogUtil.showMessageWithIcon(view.getActivity(), errMsg, AlertController.IconType.INFO);
                }
            }
        } else if (result == -4) {
            // -4 shows errMsg with an OK button that closes the activity.
            com.didi.payment.sign.utils.SignDialogUtil.showMessageWithOk(view.getActivity(), errMsg, new ConfirmCallback(this));
        } else if (result == -5) {
            ToastHelper.showInfo(view.getContext(), errMsg);
        } else if (result == -6) {
            // The url stays empty when data is not JSON or has no url key, and the dialog is shown
            // anyway.
            String url = "";
            try {
                JSONObject json = new JSONObject(data);
                url = json.getString("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
            com.didi.payment.sign.utils.SignDialogUtil.showMessageWithUrl(view.getActivity(), errMsg, url);
        } else if (result == -7 || result == -8 || result == -9) {
            com.didi.payment.sign.utils.SignDialogUtil.showMessageWithIcon(view.getActivity(), errMsg, AlertController.IconType.INFO);
        }
    }

    /**
     * Builds a status query for channelId and gives errMsg and data to FallbackCallback, so a
     * failed query without data can show the earlier dialog again.
     */
    final void querySignStatus(int channelId, int cmbParam, final String errMsg, final String data) {
        QuerySignStatusParam param = new QuerySignStatusParam();
        param.channelId = channelId;
        param.cmbParam = cmbParam;

        view.showLoading(view.getContext().getString(R.string.wallet_toast_sign_result_loading), false);

        signApi.querySignStatus(view.getContext(), param, new FallbackCallback(this, data, errMsg));
    }


    /**
     * 取消签约
     */
    @Override
    public void cancelSign(int channelId) {
        CancelSignParam param = new CancelSignParam();
        param.channelId = channelId;

        view.showLoading(view.getContext().getString(R.string.wallet_toast_loading));
        // Both the param object and channelId are handed to the reply handler.
        signApi.cancelSign(view.getContext(), param, new CancelSignCallback(this, param, channelId));

    }

    @Override
    public void updateAutoPay(AutoPayInfo info, final boolean enable) {
        // A null info sends no request and reports nothing to the view.
        if (info == null) {
            return;
        }

        // AutoPayCallback changes info.closed only after the server confirms.
        signServer.updateAutoPayStatus(info.id, enable, new AutoPayCallback(this, info, enable));
    }
}

/*
 * Drives the verification screen through VerifyContract.View. verify fetches the channel list and
 * shows either the list or an error. onConfirm and onAuthResult send the identity check for a
 * chosen channel, and the IdentityCheck callback either closes the screen and reports the channel
 * to the VerifyCallback or shows the error. init must run first, or productLine is 0 and no result
 * is reported. The user token is read from the SDK's preferences on every request.
 */
package com.kf.universal.auth.feature.verify.presenter;

import android.content.Context;
import android.view.View;

import com.kf.universal.auth.api.verify.VerifyService;
import com.kf.universal.auth.api.verify.VerifyServiceImpl;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.auth.feature.verify.contract.VerifyContract;
import com.kf.universal.base.utils.CommonUtils;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Lists the channels to verify with, then has the pay server check the user's identity on the
 * confirmed channel (or with the code a third-party app handed back); only a passed check ends the
 * verification with a result.
 */
public class VerifyPresenter implements VerifyContract.Presenter {
    private final VerifyContract.View view;
    private final VerifyService service;
    private VerifyParam param;
    private VerifyCallback callback;

    public VerifyPresenter(VerifyContract.View view) {
        this.view = view;
        // The view is cast to an Android View to reach a Context, so only View subclasses can be
        // passed here; anything else throws ClassCastException.
        Context context = ((View) view).getContext();
        this.service = new VerifyServiceImpl(context);
    }

    @Override
    public void init(VerifyParam param, VerifyCallback callback) {
        this.param = param;
        this.callback = callback;
    }

    private String token() {
        // Read on each call, so a token saved after the presenter was built is picked up; null
        // when none is stored.
        return CommonUtils.getParam(((View) view).getContext(), VerifyServiceImpl.tokenKey);
    }

    @Override
    public void verify(int productLine, boolean isSupportCash) {
        view.showLoading("");
        // isSupportCash is passed inverted; the leading null and the trailing 0 are passed as they
        // are on every call.
        service.listChannels(null, token(), productLine, !isSupportCash, 0, new RpcService.Callback<VerifyBean>() {
            @Override
            public void onSuccess(VerifyBean bean) {
                // Loading is ended before either outcome is shown, and failures end it too.
                view.showContent();
                if (bean == null || bean.errNo != 0) {
                    // A missing body shows as error -1 with no message, the same as a network
                    // failure below.
                    view.showError(bean == null ? -1 : bean.errNo, bean == null ? null : bean.errMsg);
                    return;
                }
                view.hideError();
                view.showVerifyData(bean);
            }

            @Override
            public void onFailure(IOException e) {
                view.showContent();
                view.showError(-1, null);
            }
        });
    }

    @Override
    public void onAuthResult(int channelId, int type, String code) {
        // The third-party code and its type go to the server with the token, and the same
        // IdentityCheck as onConfirm handles the outcome.
        service.verifyIdentity(channelId, token(), productLine(), type, code, new IdentityCheck(channelId));
    }

    @Override
    public void onConfirm(int channelId) {
        view.showLoading("");
        // This variant sends only the channel and the product line, with no token or code.
        service.verifyIdentityV2(channelId, productLine(), new IdentityCheck(channelId));
    }

    private int productLine() {
        // 0 when init has not run or was given a null param.
        return param == null ? 0 : param.productLine;
    }

    /**
     * Remembers the channel so a passed check can report it; each request gets its own instance.
     */
    private final class IdentityCheck implements RpcService.Callback<IdentityBean> {
        private final int channelId;

        IdentityCheck(int channelId) {
            this.channelId = channelId;
        }

        @Override
        public void onSuccess(IdentityBean bean) {
            view.showContent();
            // All three must hold. errNo 0 with verified false counts as a failure and goes to
            // onError with errNo 0.
            if (bean != null && bean.errNo == 0 && bean.verified) {
                // The screen is closed before the callback fires, and the result data is always an
                // empty string.
                view.closeActivity();
                if (callback != null) {
                    callback.onResult(channelId, "");
                }
            } else {
                view.onError(bean == null ? -1 : bean.errNo, bean == null ? null : bean.errMsg);
            }
        }

        @Override
        public void onFailure(IOException e) {
            view.showContent();
            view.onError(-1, null);
        }
    }
}

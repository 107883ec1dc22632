/*
 * Pairs the screen with its presenter. The View shows loading, content, list data and two kinds of
 * error, can close itself and exposes its Fragment. The Presenter gets its param and callback in
 * init, lists channels with verify, and runs the identity check from onConfirm or from
 * onAuthResult with a third-party code.
 */
package com.kf.universal.auth.feature.verify.contract;

import androidx.fragment.app.Fragment;

import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.open.callback.VerifyCallback;
import com.kf.universal.open.param.VerifyParam;

/**
 * The pay-channel verification screen and its presenter.
 */
public interface VerifyContract {

    interface View {
        void showLoading(String msg);

        void showContent();

        void showVerifyData(VerifyBean bean);

        void showError(int source, String error);

        void hideError();

        void onError(int errNo, String errMsg);

        void closeActivity();

        Fragment getFragment();
    }

    interface Presenter {
        void init(VerifyParam param, VerifyCallback callback);

        void verify(int productLine, boolean isSupportCash);

        void onAuthResult(int channelId, int type, String code);

        void onConfirm(int channelId);
    }
}

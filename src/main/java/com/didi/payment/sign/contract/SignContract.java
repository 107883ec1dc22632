/*
 * Splits the sign screen into a View that shows loading, results and errors, and a Presenter whose
 * requests end in calls back on that View.
 */
package com.didi.payment.sign.contract;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.sign.sdk.sign.ISignResultCallback;
import com.didi.payment.sign.server.bean.AutoPayInfo;
import com.didi.payment.sign.server.bean.SignInfo;
import com.didi.payment.sign.server.bean.SignStatus;

/**
 * The sign management screen and its presenter.
 */
public interface SignContract {

    interface View {
        Context getContext();

        FragmentActivity getActivity();

        void showLoading(String msg);

        void showLoading(String msg, boolean cancelable);

        void dismissLoading();

        void onFetchSignInfoSuccess(SignStatus status);

        /**
         * The channel status callback passes the empty message here when its request fails.
         */
        void onFetchSignInfoFailed(String msg);

        void onUpdateAutoPayFailed(String msg);
    }

    interface Presenter {
        void setSignListener(ISignResultCallback listener);

        /**
         * The presenter's callbacks call this again with the presenter's own bindType after a
         * successful cancel or a fully signed channel status.
         */
        void fetchSignInfo(int bindType);

        void queryChannelStatus(int channelId);

        void doSign(SignInfo signInfo, int bindType);

        void cancelSign(int channelId);

        void updateAutoPay(AutoPayInfo info, boolean enable);
    }
}

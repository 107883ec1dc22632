// Stand-in for the Hebe finance SDK's month pay (a host: the finance app and its servers, not
// reachable here): no payment is ever made, each pay answers failed with a message; the last
// parameters are kept for tests.
package com.xiaojukeji.finance.hebe;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class HebePayManager {
    public static final String FAILED_MESSAGE = "月付服务暂不可用，请选择其他支付方式";
    private static final HebePayManager INSTANCE = new HebePayManager();

    public volatile HebePayKfParams lastParams;

    private HebePayManager() {
    }

    public static HebePayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, HebePayKfParams params, IHebeCallBack.PayCallBack callBack) {
        lastParams = params;
        new Handler(Looper.getMainLooper()).post(() -> callBack.onFailed(FAILED_MESSAGE));
    }
}

// Stand-in for the Hebe finance SDK (a host: the finance app and its servers, not reachable here):
// the password-free (month-pay) sign is never completed, so it answers cancelled and nothing is signed.
package com.xiaojukeji.finance.hebe;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Hebe {
    private static final Hebe INSTANCE = new Hebe();

    private Hebe() {
    }

    public static Hebe getInstance() {
        return INSTANCE;
    }

    public void signFreePwd(Activity activity, IHebeCallBack.FreePwdCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(callBack::onCancel);
    }
}

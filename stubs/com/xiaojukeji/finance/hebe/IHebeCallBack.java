// Stand-in for the Hebe finance SDK's callbacks (outside code).
package com.xiaojukeji.finance.hebe;

public interface IHebeCallBack {

    interface FreePwdCallBack {
        void onSuccess();

        void onCancel();

        void onFailure();
    }

    interface PayCallBack {
        void onSuccess();

        void onFailed(String... msg);

        void onCancel();
    }
}

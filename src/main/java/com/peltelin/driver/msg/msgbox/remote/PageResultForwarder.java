/*
 * Sits between NetClient and the caller's page callback. Failures are passed straight through, and
 * on success each HomeMsg in the page gets postProcess() before the same PagerInfo is handed on.
 */
package com.peltelin.driver.msg.msgbox.remote;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;

class PageResultForwarder implements NetCallback<PagerInfo> {

    final MessageBoxPageLoader loader;
    final NetCallback callback;

    PageResultForwarder(MessageBoxPageLoader messageBoxPageLoader, NetCallback callback) {
        this.loader = messageBoxPageLoader;
        this.callback = callback;
    }

    @Override
    public void onFailure(String str, BaseNetResponse baseNetResponse) {
        this.callback.onFailure(str, baseNetResponse);
    }

    @Override
    public void onSuccess(String str, PagerInfo pagerInfo) {
        // A null page, data or list skips post-processing but is still forwarded, so the callback
        // can receive a null pagerInfo.
        if (!(pagerInfo == null || pagerInfo.data == null || pagerInfo.data.mList == null)) {
            for (HomeMsg msg : pagerInfo.data.mList) {
                msg.postProcess();
            }
        }
        this.callback.onSuccess(str, pagerInfo);
    }
}

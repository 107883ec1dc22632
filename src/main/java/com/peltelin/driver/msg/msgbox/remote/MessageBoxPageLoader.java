/*
 * Requests one page of message-box entries from `dMessageBox/index` and passes the parsed
 * PagerInfo on through PageResultForwarder. Each fetch first cancels the request stored from the
 * previous fetch. Callbacks are asked for on a worker thread, so callers must change threads
 * before touching UI.
 */
package com.peltelin.driver.msg.msgbox.remote;

import android.content.Context;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;

public class MessageBoxPageLoader {
    /**
     * Handle returned by the latest send; it is replaced on each fetch and is the only call
     * cancelPending can reach.
     */
    private Object pendingCall;

    public void fetchPage(Context context, int listType, int pageNo, int pageSize,
                          NetCallback<PagerInfo> callback) {
        // Cancelling before building the new request stops an older page from arriving after a
        // newer one.
        cancelPending();
        NetRequest req = new NetRequest.Builder()
                .path("dMessageBox/index")
                .baseUrl(RequestEnvService.getInstance().getBaseUrl())
                .needCommonParams(true)
                .callbackThread(ThreadType.WORKER)
                .param("type", listType)
                .param("page_no", pageNo)
                .param("page_size", pageSize)
                .build();
        pendingCall = NetClient.getInstance()
                .send(req, new PageResultForwarder(this, callback));
    }

    private void cancelPending() {
        if (pendingCall != null) {
            NetClient.getInstance().cancel(pendingCall);
        }
    }
}

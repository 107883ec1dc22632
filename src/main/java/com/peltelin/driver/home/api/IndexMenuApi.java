/*
 * Builds the person centre's menu request and sends it through the shared network client. The
 * result arrives through the callback, and the call returns the value that the client's send gives
 * back.
 */
package com.peltelin.driver.home.api;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.peltelin.driver.home.model.NIndexMenuResponse;

/**
 * The person centre's menu entries (GET dIndexMenu/index).
 */
public class IndexMenuApi {

    /**
     * @param force asks the server to bypass its cache
     */
    public Object requestIndexMenu(boolean force, NetCallback<NIndexMenuResponse> callback) {
        // The base URL is read from the environment service on every call, so an environment
        // switch applies to the next request. The force flag is sent as 1 for true and 0 for
        // false.
        NetRequest request = new NetRequest.Builder()
                .path("dIndexMenu/index")
                .baseUrl(RequestEnvService.getInstance().getBaseUrl())
                .method(NetRequestType.GET)
                .needCommonParams(true)
                .param("force", force ? 1 : 0)
                .build();
        return NetClient.getInstance().send(request, callback);
    }
}

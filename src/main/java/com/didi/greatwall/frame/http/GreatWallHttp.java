/*
 * Holds the server base URL and declares the three scene calls as an HttpService interface. Each
 * call takes a parameter map and answers through a typed callback. initComponent replies with init
 * data, while the state sync and scene completion reply with a bare BaseData.
 */
package com.didi.greatwall.frame.http;

import com.didichuxing.foundation.rpc.HttpService;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;

import java.util.Map;

/**
 * The verification server's scene routes.
 */
public final class GreatWallHttp {

    public static final String SERVER_URL = "https://verify.saas-host.example/greatwall";

    private GreatWallHttp() {
    }

    public interface SceneApi extends HttpService {
        @Path("/initComponent")
        void initComponent(@Param("") Map<String, Object> params, HttpCallback<ComponentInitResponse> callback);

        @Path("/syncComponentState")
        void syncComponentState(@Param("") Map<String, Object> params, HttpCallback<BaseData> callback);

        @Path("/completeScene")
        void completeScene(@Param("") Map<String, Object> params, HttpCallback<BaseData> callback);
    }
}

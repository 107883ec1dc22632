/*
 * Declares the pay server's sign routes for the RpcService framework. Every route takes its
 * parameters as one map, decodes the body with Gson and delivers its callback on the main thread.
 */
package com.didi.payment.sign.server;

import com.didi.payment.sign.server.bean.BaseResponse;
import com.didi.payment.sign.server.bean.SignStatus;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResultThread;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * The pay server's sign routes.
 */
public interface SignRpc extends RpcService {
    String BASE_URL = "https://pay.service.example/web_wallet/passenger/pay";

    @Path("/sign/info")
    @Serializer(GsonConverter.class)
    void getSignInfo(@Param("") Map<String, Object> params, @ResultThread(ThreadType.MAIN) Callback<SignStatus> callback);

    @Path("/sign/channel/status")
    @Serializer(GsonConverter.class)
    void queryChannelStatus(@Param("") Map<String, Object> params, @ResultThread(ThreadType.MAIN) Callback<SignStatus> callback);

    @Path("/sign/status")
    @Serializer(GsonConverter.class)
    void querySignStatus(@Param("") Map<String, Object> params, @ResultThread(ThreadType.MAIN) Callback<SignStatus> callback);

    @Path("/sign/cancel")
    @Serializer(GsonConverter.class)
    void cancelSign(@Param("") Map<String, Object> params, @ResultThread(ThreadType.MAIN) Callback<SignStatus> callback);

    @Path("/sign/autopay/update")
    @Serializer(GsonConverter.class)
    void updateAutoPay(@Param("") Map<String, Object> params, @ResultThread(ThreadType.MAIN) Callback<BaseResponse> callback);
}

/*
 * Declares the billing server's two routes for the rpc service factory. Each sends the whole
 * request map as its params, decodes the answer with Gson and calls back on the main thread, so
 * the callbacks may touch views.
 */
package com.kf.universal.pay.onecar.manager.impl;

import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResultThread;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

import java.util.Map;

/**
 * The billing server's routes of a trip's bill: the bill and the prepay of the chosen channel.
 */
public interface BillingRpc extends RpcService {
    String BASE_URL = "https://pay.service.example/web_wallet/passenger/pay";

    /** A bill answer: errNo, errMsg and the bill as the panel shows it. */
    class BillResponse {
        /**
         * Zero means success; the manager treats any other value, or a null data, as a failed
         * fetch.
         */
        public int errNo;
        public String errMsg;
        public UniversalViewModel data;
    }

    @Path("/pay/bill")
    @Serializer(GsonConverter.class)
    void getBill(@Param("") Map<String, Object> params, @ResultThread(ThreadType.MAIN) Callback<BillResponse> callback);

    /**
     * The manager checks the answer's errNo before it passes the PrepayInfo to the channel's pay
     * method.
     */
    @Path("/pay/prepay")
    @Serializer(GsonConverter.class)
    void prepay(@Param("") Map<String, Object> params, @ResultThread(ThreadType.MAIN) Callback<PrepayInfo> callback);
}

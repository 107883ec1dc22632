/*
 * Declares the bank card list request for the RpcService framework: the route path, Gson for the
 * body, one parameter map, and a BankCardInfo callback that the ResultThread annotation delivers
 * on the main thread.
 */
package com.didi.payment.sign.server;

import com.didi.payment.sign.server.bean.BankCardInfo;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResultThread;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * The pay server's bank card route.
 */
public interface PaymentApi extends RpcService {

    @Path("/bankcard/list")
    @Serializer(GsonConverter.class)
    void requestBankCard(@Param("") Map<String, Object> params,
                         @ResultThread(ThreadType.MAIN) Callback<BankCardInfo> callback);
}

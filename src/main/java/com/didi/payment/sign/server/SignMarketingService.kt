/*
 * Declares the RPC endpoint that fetches sign marketing data. A call sends the optional params map
 * to the "/freepay/info" path, serialized with Gson. The response passes through RpcParser and
 * reaches the callback as a String on the main thread.
 */
package com.didi.payment.sign.server

import com.didichuxing.foundation.codec.RpcParser
import com.didichuxing.foundation.gson.GsonConverter
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.annotation.Param
import com.didichuxing.foundation.rpc.annotation.Path
import com.didichuxing.foundation.rpc.annotation.ResponseParser
import com.didichuxing.foundation.rpc.annotation.ResultThread
import com.didichuxing.foundation.rpc.annotation.Serializer
import com.didichuxing.foundation.rpc.annotation.ThreadType

interface SignMarketingService : RpcService {
    
    /**
     * The callback gets the parsed body as a String, so the caller does its own decoding, and
     * params may be null.
     */
    @Path("/freepay/info")
    @Serializer(GsonConverter::class)
    @ResponseParser(RpcParser::class)
    fun getSignMarketingData(
            @Param("") params: Map<String, Any?>?,
            @ResultThread(ThreadType.MAIN) callback: RpcService.Callback<String>
    )
}

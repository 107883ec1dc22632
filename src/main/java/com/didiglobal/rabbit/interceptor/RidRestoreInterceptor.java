/*
 * Copies the request id header and the current request into the chain's TransStat and its call
 * record, then forwards the request unchanged.
 */
package com.didiglobal.rabbit.interceptor;

import com.didiglobal.rabbit.stat.TransStat;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class RidRestoreInterceptor implements Interceptor {

    @Override public Response intercept(Chain chain) throws IOException {
        // Null when the header is absent, and passed on to the call as is.
        String rid = chain.request().header("didi-header-rid");
        TransStat transStat = TransStat.from(chain);
        transStat.request = chain.request();
        transStat.getCall().setRid(rid);
        return chain.proceed(chain.request());
    }
}

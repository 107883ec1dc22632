/*
 * Attaches one TransStat to each OkHttp Call, so every interceptor in that call's chain works on
 * the same object; from looks it up by chain.call() and creates it on first use. The map holds
 * calls weakly, so an entry goes away once its Call is no longer referenced elsewhere. Access is
 * synchronized on the map because WeakHashMap does no locking of its own.
 */
package com.didiglobal.rabbit.stat;

import com.didiglobal.rabbit.AppContext;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Statistics of one call, shared by the interceptors its chain runs: the request as last rebuilt
 * and the long-link call record.
 */
public class TransStat {

    private static final Map<Call, TransStat> STATS = new WeakHashMap<>();

    /**
     * The request after the header interceptors, set by RidRestoreInterceptor.
     */
    public volatile Request request;

    private final TransCall call = new TransCall();

    /**
     * The stat of the chain's call, made on first use.
     */
    public static TransStat from(Interceptor.Chain chain) {
        Call key = chain.call();
        synchronized (STATS) {
            TransStat stat = STATS.get(key);
            if (stat == null) {
                stat = new TransStat();
                STATS.put(key, stat);
            }
            return stat;
        }
    }

    public AppContext getContext() {
        return AppContext.instance;
    }

    public TransCall getCall() {
        return call;
    }
}

/*
 * Typed RPC callback base that sends onSuccess to onResult and onFailure to onError, which
 * subclasses implement.
 */
package com.sdk.poibase;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class ResultCallback<T> implements RpcService.Callback<T> {

    @Override
    public void onSuccess(T t) {
        onResult(t);
    }

    @Override
    public void onFailure(IOException e) {
        onError(e);
    }

    public abstract void onResult(T t);

    public abstract void onError(IOException e);

}

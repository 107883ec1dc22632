/*
 * A subclass that fixes T, such as extends NetRequestCallbackAdapter<Foo>, gets Foo from
 * resultType; a plain instance gets BaseNetResponse.
 */
package com.didi.sdk.foundation.net;

/**
 * A {@link NetRequestCallback} that ignores both results; subclasses override what they need.
 */
public class NetRequestCallbackAdapter<T> implements NetRequestCallback<T> {

    @Override
    public void onReceiveResponse(String id, T response) {
    }

    @Override
    public void onReceiveError(String id, BaseNetResponse response) {
    }
}

/*
 * InvocationHandler for a dynamic proxy that forwards each call by reflection to a target fixed at
 * construction and discards the target's return value.
 */
package com.sdk.poibase;

import com.didichuxing.foundation.rpc.RpcService;
import com.google.gson.Gson;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 代理处理类
 */
public class ProxyInvocationHandler implements InvocationHandler {

    /**
     * Receives every proxied call, so it must implement the methods of the proxied interface.
     */
    private Object target;

    public ProxyInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, final Method method, final Object[] args)
            throws Throwable {
        // The proxy always returns null, whatever the target returns. An exception from the target
        // is unwrapped from InvocationTargetException and rethrown as is.
        try {
            // args is null when the proxied method takes no parameters, which Method.invoke
            // accepts for a zero-parameter method.
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() != null ? e.getCause() : e;
        }
        // Proxied methods should return void or a reference type, because a null result for a
        // primitive return type makes the proxy call throw NullPointerException.
        return null;
    }

    private void logInvocation(Method method, Object[] params) {
        if (method != null) {
            method.getName();
        }

        int length = params == null ? 0 : params.length;
        if (length > 0) {
            Gson gson = new Gson();
            for (int i = 0; i < length; i++) {
                Object param = params[i];
                if (param == null) {
                    continue;
                }

                if (param instanceof RpcService.Callback) {
                }
            }
        }
    }
}

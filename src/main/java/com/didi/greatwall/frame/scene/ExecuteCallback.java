/*
 * Wraps the HttpCallback of a component's state sync. Every reply is first reported as a SYNCCOMP
 * event with its server code, and is then handed on unchanged to the wrapped callback.
 */
package com.didi.greatwall.frame.scene;

import android.content.Context;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.LogReporter;
import com.didi.greatwall.protocol.Component;
import com.didichuxing.foundation.rpc.HttpService.HttpCallback;

import java.io.IOException;
import java.util.Map;

/**
 * The server's reply to a component's state sync: reported, then passed to the step's callback.
 */
class ExecuteCallback implements HttpCallback<BaseData> {
    final SceneLauncher launcher;
    final Context context;
    final Map<String, Object> params;
    final Component component;
    final HttpCallback<BaseData> callback;

    ExecuteCallback(SceneLauncher launcher, Context context, Map<String, Object> params, Component component,
                    HttpCallback<BaseData> callback) {
        this.launcher = launcher;
        this.context = context;
        this.params = params;
        this.component = component;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseData result) {
        // cmd and code are written into the caller's own map, so they stay there for any later
        // report that uses it.
        params.put("cmd", "SYNCCOMP");
        // A null reply is reported with a null code and still passed on as null.
        params.put("code", result == null ? null : result.code);
        LogReporter.report(params);
        callback.onSuccess(result);
    }

    @Override
    public void onFailure(IOException e) {
        params.put("cmd", "SYNCCOMP");
        // A transport failure is reported with code -1 before the exception is passed on.
        params.put("code", -1);
        LogReporter.report(params);
        callback.onFailure(e);
    }
}

/*
 * Handles the server's reply to initComponent for one step. Every reply is first logged, then
 * reported as an INITCOMP event carrying the server code, and only then routed to the step
 * listener. A refusal or failure gets a state holding the code and the message.
 */
package com.didi.greatwall.frame.scene;

import android.content.Context;

import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.frame.http.LogReporter;
import com.didichuxing.foundation.rpc.HttpService.HttpCallback;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's reply to a component init: 100000 lets the step go on; 100003 ends it with result
 * 1, any other code or a transport failure with 4.
 */
class InitRequestCallback implements HttpCallback<ComponentInitResponse> {
    final SceneLauncher.InitCallback initCallback;
    final SceneLauncher.StepListener stepListener;
    final Context context;
    final Map<String, Object> params;

    InitRequestCallback(SceneLauncher.InitCallback initCallback, SceneLauncher.StepListener stepListener,
                        Context context, Map<String, Object> params) {
        this.initCallback = initCallback;
        this.stepListener = stepListener;
        this.context = context;
        this.params = params;
    }

    @Override
    public void onSuccess(ComponentInitResponse response) {
        initCallback.outer.logger.info("init component success,value = " + response);
        // cmd and code are written into the shared params map before the report reads it,
        // overwriting any earlier values.
        params.put("cmd", "INITCOMP");
        params.put("code", response.code);
        LogReporter.report(params);
        if (response.code == 100000) {
            stepListener.onInitResponse(response);
        } else {
            // Example: code 100003 gives result 1 with state {code: 100003, msg}, and code 100001
            // gives result 4.
            stepListener.onStepResult(response.code == 100003 ? 1 : 4, state(response.code, response.msg));
        }
    }

    @Override
    public void onFailure(IOException e) {
        initCallback.outer.logger.info("init component fail,exception = " + e);
        params.put("cmd", "INITCOMP");
        params.put("code", -1);
        LogReporter.report(params);
        // A null exception still yields a state, with an empty message; code -1 marks the
        // transport failure.
        stepListener.onStepResult(4, state(-1, e == null ? "" : e.getMessage()));
    }

    /**
     * A null msg leaves the "msg" key out, because JSONObject.put with a null value removes the
     * name. The keys are literals, so the catch only meets the checked exception.
     */
    private static JSONObject state(int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
        } catch (JSONException ignored) {
            // plain values
        }
        return json;
    }
}

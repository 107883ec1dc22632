/*
 * Turns the HTTP reply of a component state sync into the scene's outcome through the StepCallback
 * delegate. Code 100000 stores a non-empty state under the current component's id and ends the
 * scene passed. Any other code, or a transport failure, ends it with result 1 or 4. Every path
 * writes the code into params and reports them.
 */
package com.didi.greatwall.frame.scene;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.LogReporter;
import com.didichuxing.foundation.rpc.HttpService.HttpCallback;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ComponentSyncCallback implements HttpCallback {

    final SceneLauncher.StepCallback delegate;
    final Map params;
    final JSONObject stateObject;

    ComponentSyncCallback(SceneLauncher.StepCallback delegate, Map params, JSONObject stateObject) {
        this.delegate = delegate;
        this.params = params;
        this.stateObject = stateObject;
    }
    @Override
    public void onSuccess(Object result) {
        BaseData data = (BaseData) result;
        handleSyncResult(data);
    }

    public void handleSyncResult(BaseData data) {
        delegate.outer.logger.info("sync to server success,value = " + data);
        // The server code goes into the shared params so the report carries it; the failure path
        // writes -1 instead.
        params.put("code", data.code);
        if (data.code == 100000) {
            // A null or key-less state is not stored, so componentResults only holds components
            // that returned data.
            if (stateObject != null && stateObject.keys().hasNext()) {
                delegate.outer.componentResults.put(delegate.componentData.getId(), stateObject);
            }
            delegate.next();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code", data.code);
                jsonObject.put("msg", data.msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only 100003 maps to result 1; every other non-success code maps to 4, e.g. code
            // 100005 gives fail(4, {code, msg}).
            if (data.code == 100003) {
                delegate.fail(1, jsonObject);
            } else {
                delegate.fail(4, jsonObject);
            }
        }
        // Reported after the outcome has been delivered, on both branches.
        LogReporter.report(params);
    }

    @Override
    public void onFailure(IOException e) {
        params.put("code", -1);
        delegate.outer.logger.info("sync to server fail,exception = " + e);
        JSONObject jsonObject = new JSONObject();
        try {
            // e may be null, in which case the message ends with the component id and an empty
            // suffix.
            jsonObject.put("msg", "[init component: " + delegate.componentData.getId() + "]  " + (e == null ? "" : e.getMessage()));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        delegate.fail(4, jsonObject);
        LogReporter.report(params);
    }
}

/*
 * Gives the caller the scene's final answer. It first reports a CITGRP event with the state's code
 * and compId. Result 0 then hands the caller one JSON object built from every collected component
 * result; any other result passes on the given state or a default failure. The launcher is
 * released last, after the caller has been answered.
 */
package com.didi.greatwall.frame.scene;

import com.didi.greatwall.frame.http.LogReporter;
import com.didi.greatwall.protocol.ComponentCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FinishCallback implements ComponentCallback {

    final SceneLauncher.StepCallback delegate;

    FinishCallback(SceneLauncher.StepCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResult(int result, JSONObject stateObject) {
        // A copy, so adding cmd, code and compId leaves the launcher's sceneParams unchanged.
        Map<String, Object> params = new HashMap<>(delegate.outer.sceneParams);
        params.put("cmd", "CITGRP");
        params.put("code", stateObject == null ? null : stateObject.opt("code"));
        params.put("compId", delegate.outer.compId);
        LogReporter.report(params);

        if (result == 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                // componentResults is a TreeMap, so entries are merged in sorted id order; with no
                // results the caller gets an empty object.
                for (String key : delegate.outer.componentResults.keySet()) {
                    jsonObject.put(key, (JSONObject) delegate.outer.componentResults.get(key));
                }
                delegate.callback.onResult(0, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                // If merging fails, the caller still gets an answer: 4 with a JSON failure.
                delegate.callback.onResult(4, ResultFactory.jsonFailure(delegate.outer.context));
            }
        } else {
            delegate.callback.onResult(result, stateObject == null ? ResultFactory.defaultFailure(delegate.outer.context) : stateObject);
        }
        delegate.outer.release();
    }
}

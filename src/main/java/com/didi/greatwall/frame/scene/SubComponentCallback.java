/*
 * Wraps another step listener for a step that has a Component. On a successful init it first lets
 * the wrapped listener move the scene onto the step. It then builds the component's parameters and
 * calls onCreate with the InitCallback as the callback. A failed init is only forwarded.
 */
package com.didi.greatwall.frame.scene;

import android.os.Bundle;

import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.protocol.Component;

import java.util.Map;

import org.json.JSONObject;

/**
 * A component's init answer: once the scene moved onto the component, runs it with the scene's
 * parameters and the init data; its result goes to the scene's InitCallback.
 */
class SubComponentCallback implements SceneLauncher.StepListener {
    final SceneLauncher.InitCallback initCallback;
    final String subCompId;
    final Component component;
    final SceneLauncher.StepListener stepListener;

    SubComponentCallback(SceneLauncher.InitCallback initCallback, String subCompId, Component component,
                         SceneLauncher.StepListener stepListener) {
        this.initCallback = initCallback;
        this.subCompId = subCompId;
        this.component = component;
        this.stepListener = stepListener;
    }

    @Override
    public void onInitResponse(ComponentInitResponse response) {
        // This must come first: the wrapped listener advances the launcher, so the component is
        // created only after the scene points at its step.
        stepListener.onInitResponse(response);
        // Works on a copy, so subCompId and the init data never reach the scene's shared bundle.
        Bundle params = new Bundle(initCallback.bundle);
        params.putString("subCompId", subCompId);
        if (response.data != null) {
            // Init data is written last, so its keys override page parameters of the same name,
            // and even subCompId. For example, a token in the data replaces the page's token.
            for (Map.Entry<String, String> e : response.data.entrySet()) {
                params.putString(e.getKey(), e.getValue());
            }
        }
        initCallback.outer.logger.info("create component " + component);
        component.onCreate(initCallback.context, params, initCallback);
    }

    @Override
    public void onStepResult(int result, JSONObject state) {
        stepListener.onStepResult(result, state);
    }
}

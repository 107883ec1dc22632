/*
 * Step listener for every component after the first; it reaches the launcher through the
 * InitCallback's outer field. A successful init advances with the state the previous component
 * reported and then starts the new current component. A failed init ends the scene through the
 * InitCallback's outer callback.
 */
package com.didi.greatwall.frame.scene;

import com.didi.greatwall.frame.http.ComponentInitResponse;

import org.json.JSONObject;

/**
 * A later component's init: moves the scene onto it with the previous step's state, or ends the
 * scene when the init failed.
 */
class NextStepListener implements SceneLauncher.StepListener {
    final SceneLauncher.InitCallback initCallback;
    final JSONObject state;

    NextStepListener(SceneLauncher.InitCallback initCallback, JSONObject state) {
        this.initCallback = initCallback;
        this.state = state;
    }

    @Override
    public void onInitResponse(ComponentInitResponse response) {
        initCallback.outer.nextComponent(initCallback.outerCallback, state);
        initCallback.outer.startCurrentComponent();
    }

    @Override
    public void onStepResult(int result, JSONObject state) {
        // The parameter state hides the field, so the scene ends with the init failure's state,
        // not the previous component's.
        initCallback.outer.finishWithResult(initCallback.outerCallback, result, state);
    }
}

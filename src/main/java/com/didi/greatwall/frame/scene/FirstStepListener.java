/*
 * Step listener for the scene's first component. A successful init advances the launcher with no
 * previous state and then starts that component. A failed init ends the scene through the outer
 * callback with the failure's result and state.
 */
package com.didi.greatwall.frame.scene;

import com.didi.greatwall.frame.http.ComponentInitResponse;
import com.didi.greatwall.protocol.ComponentCallback;

import org.json.JSONObject;

/**
 * The first component's init: moves the scene onto it, or ends the scene when the init failed.
 */
class FirstStepListener implements SceneLauncher.StepListener {
    final SceneLauncher launcher;
    final ComponentCallback outerCallback;

    FirstStepListener(SceneLauncher launcher, ComponentCallback outerCallback) {
        this.launcher = launcher;
        this.outerCallback = outerCallback;
    }

    @Override
    public void onInitResponse(ComponentInitResponse response) {
        // Advances first, so that startCurrentComponent runs the component just moved onto.
        launcher.nextComponent(outerCallback, null);
        launcher.startCurrentComponent();
    }

    @Override
    public void onStepResult(int result, JSONObject state) {
        launcher.finishWithResult(outerCallback, result, state);
    }
}

/*
 * Turns the server's reply to completeScene into a step result. Each reply builds a new
 * ComponentSyncCallback from the launcher's step callback, the state given at construction, and
 * the scene parameters plus cmd COMPLETE. A success goes to handleSyncResult and a failure to that
 * object's onFailure.
 */
package com.didi.greatwall.frame.scene;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.protocol.ComponentCallback;
import com.didichuxing.foundation.rpc.HttpService.HttpCallback;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The server's reply to the scene's completion, judged as a step of the scene (ComponentSyncCallback).
 */
class FinishRequestCallback implements HttpCallback<BaseData> {
    final SceneLauncher launcher;
    final ComponentCallback callback;
    final JSONObject stateObject;

    FinishRequestCallback(SceneLauncher launcher, ComponentCallback callback, JSONObject stateObject) {
        this.launcher = launcher;
        this.callback = callback;
        this.stateObject = stateObject;
    }

    private ComponentSyncCallback sync() {
        // Works on a copy, so adding cmd leaves the launcher's own scene parameters unchanged.
        HashMap<String, Object> params = new HashMap<>(launcher.sceneParams);
        params.put("cmd", "COMPLETE");
        return new ComponentSyncCallback(launcher.stepCallback, params, stateObject);
    }

    @Override
    public void onSuccess(BaseData result) {
        sync().handleSyncResult(result);
    }

    @Override
    public void onFailure(IOException e) {
        sync().onFailure(e);
    }
}

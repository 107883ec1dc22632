/*
 * Carries a component's result through the server state sync and back into InitCallback. On
 * success it stores a non-empty state under the component's id and dispatches the original result
 * code; the reply itself is only logged. On failure the current component exits, and the scene
 * ends with 4 and a null state.
 */
package com.didi.greatwall.frame.scene;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.ComponentData;
import com.didichuxing.foundation.rpc.HttpService.HttpCallback;

import java.io.IOException;

import org.json.JSONObject;

class StepSyncCallback implements HttpCallback {
    final SceneLauncher.InitCallback listener;
    final JSONObject stateObject;
    final ComponentData componentData;
    final int resultCode;

    StepSyncCallback(SceneLauncher.InitCallback listener, JSONObject state, ComponentData componentData, int result) {
        this.listener = listener;
        this.stateObject = state;
        this.componentData = componentData;
        this.resultCode = result;
    }

    @Override
    public void onSuccess(Object result) {
        BaseData data = (BaseData) result;
        handleSyncResult(data);
    }

    public void handleSyncResult(BaseData data) {
        listener.outer.logger.info("sync to server success,value = " + data);
        // A null or key-less state is skipped, matching ComponentSyncCallback.
        if (stateObject != null && stateObject.keys().hasNext()) {
            listener.outer.componentResults.put(componentData.getId(), stateObject);
        }
        listener.dispatchResult(resultCode, stateObject);
    }

    @Override
    public void onFailure(IOException e) {
        listener.outer.logger.info("sync to server fail,exception = " + e);
        // The component exits before the scene ends, so it does not go through dispatchResult's
        // onPause and onStop.
        listener.currentComponent.exit();
        listener.outer.finishWithResult(listener.outerCallback, 4, null);
    }
}

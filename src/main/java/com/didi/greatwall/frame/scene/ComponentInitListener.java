/*
 * Callback contract for a component init reply and for a step's result code with its state.
 */
package com.didi.greatwall.frame.scene;

import com.didi.greatwall.frame.http.ComponentInitResponse;

import org.json.JSONObject;

public interface ComponentInitListener {

    void onInitResponse(ComponentInitResponse response);

    void onStepResult(int result, JSONObject state);
}

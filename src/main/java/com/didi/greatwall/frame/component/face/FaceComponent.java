/*
 * Runs a face recognition as one step of a scene. onCreate configures the face SDK with the given
 * context, builds a request from the token and sessionId strings in params, and starts
 * recognition. The result listener reports 0 on SUCCESS and 1 otherwise, with a state holding the
 * SDK's result code and session id. exit only sets a flag, so a result that arrives afterwards is
 * dropped instead of reaching the callback.
 */
package com.didi.greatwall.frame.component.face;

import android.content.Context;
import android.os.Bundle;

import com.didi.greatwall.protocol.Component;
import com.didi.greatwall.protocol.ComponentCallback;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.foundation.loader.ClassLoaderFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scene's face check (id "face"): a face recognition with the scene's token and session;
 * result 0 when it passed, else 1 with the face SDK's code. A result after exit() is dropped.
 */
@ClassLoaderFactory.Id("face")
public class FaceComponent implements Component {

    /**
     * Volatile because the recognition result may arrive on a different thread from the one that
     * calls exit.
     */
    private volatile boolean exited;

    @Override
    public void onCreate(Context context, Bundle params, ComponentCallback callback) {
        DiFace.setConfig(new DiFaceConfig.Builder().setContext(context).build());
        DiFaceParam param = new DiFaceParam();
        param.setToken(params.getString("token"));
        param.setSessionId(params.getString("sessionId"));
        DiFace.startFaceRecognition(param, result -> {
            if (exited) return;
            boolean passed = result.resultCode == DiFaceResult.ResultCode.SUCCESS;
            JSONObject state = new JSONObject();
            try {
                state.put("code", result.resultCode.resultCode);
                state.put("sessionId", result.sessionId);
            } catch (JSONException ignored) {
                // plain values
            }
            callback.onResult(passed ? 0 : 1, state);
        });
    }

    @Override
    public void exit() {
        exited = true;
    }
}

/*
 * Builds fallback failure states of the form {code: -1, msg}: one for a failed verification and
 * one for a result that could not be read.
 */
package com.didi.greatwall.frame.scene;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The states a failed scene answers with when it has none of its own.
 */
final class ResultFactory {

    static final int CODE_FAILURE = -1;

    private ResultFactory() {
    }

    static JSONObject defaultFailure(Context context) {
        return failure("verification failed");
    }

    static JSONObject jsonFailure(Context context) {
        return failure("result not readable");
    }

    /**
     * Each call returns a new object, so a caller may add to it without affecting other states.
     */
    private static JSONObject failure(String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", CODE_FAILURE);
            json.put("msg", msg);
        } catch (JSONException ignored) {
            // keys and values are plain
        }
        return json;
    }
}

/*
 * Has a single method, so callers such as GreatWallModule pass it as a lambda.
 */
package com.didi.greatwall.protocol;

import org.json.JSONObject;

/**
 * Hears a component's (or a scene's) result: 0 passed, 2 left by the user, 3 passed and more to
 * come; any other value failed. state carries what the component reports.
 */
public interface ComponentCallback {
    void onResult(int result, JSONObject state);
}

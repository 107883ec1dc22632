/*
 * Implementers receive the result either as a parsed JSONObject or as raw JSON text.
 */
package com.didi.safety.god;

import org.json.JSONObject;

/**
 * 结果回调
 */
public interface GodResultListener {

    public void onResult(JSONObject jsonObject);

    public void onResult(String jsonStr);


}

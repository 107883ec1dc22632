// Stand-in for China Mobile's number-auth SDK (outside code; its gateway is a host): the listener of
// its requests, given the JSON answer (resultCode "103000" on success).
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(JSONObject json);
}

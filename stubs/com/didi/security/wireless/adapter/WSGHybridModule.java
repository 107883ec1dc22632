// Stand-in for the wireless security SDK's bridge module (outside code): collect answers the page
// with the device environment it may report; this stand-in collects nothing sensitive and answers
// {"code": 0, "env": ""}.
package com.didi.security.wireless.adapter;

import com.didi.onehybrid.HybridModule;
import com.didi.onehybrid.thirtyeightplxswur.JsBridgeMethod;
import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONException;
import org.json.JSONObject;

public class WSGHybridModule extends HybridModule {

    public WSGHybridModule(HybridView hybridView) {
        super(hybridView);
    }

    @JsBridgeMethod(names = {"collect"})
    public void collect(JSONObject params, JsResponder responder) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", 0);
            answer.put("env", "");
        } catch (JSONException ignored) {
            // plain values
        }
        responder.respond(answer);
    }
}

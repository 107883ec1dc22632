// Stand-in for the wireless security SDK's hybrid module (com.didi.security, no file in the first
// commit): "collect" answers the page with the device facts the SDK would gather.
package com.didi.security.wireless.adapter;

import android.os.Build;

import com.didi.onehybrid.HybridModule;
import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WSGHybridModule extends HybridModule {

    public WSGHybridModule(HybridView hybridView) {
        super(hybridView);
    }

    public void collect(JSONObject params, JsResponder responder) {
        Map<String, Object> data = new HashMap<>();
        data.put("model", Build.MODEL);
        data.put("brand", Build.BRAND);
        data.put("os", Build.VERSION.RELEASE);
        responder.respond(new JSONObject(data));
    }
}

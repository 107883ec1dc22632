package com.didi.safety.god.fusion;

import com.didi.onehybrid.HybridModule;
import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The card-recognition SDK's bridge module. Written minimal by the home page's issue so that its
 * hybrid provider builds: the card OCR over the camera is the web bridge issue's, and until it
 * lands both calls are answered as not run (code 1).
 */
public class SafetyGodModule extends HybridModule {

    public SafetyGodModule(HybridView hybridView) {
        super(hybridView);
    }

    public void openCardOcr(JSONObject params, JsResponder responder) {
        responder.respond(new JSONObject(Collections.singletonMap("code", 1)));
    }

    public void openCardOcr2(JSONObject params, JsResponder responder) {
        responder.respond(new JSONObject(Collections.singletonMap("code", 1)));
    }
}

package com.didi.greatwall.business;

import com.didi.onehybrid.HybridModule;
import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The verification SDK's bridge module. Written minimal by the home page's issue so that its
 * hybrid provider builds: the scene runner (frame.scene) is the web bridge issue's, and until it
 * lands a brick call is answered as not run (code 1).
 */
public class GreatWallModule extends HybridModule {

    public GreatWallModule(HybridView hybridView) {
        super(hybridView);
    }

    public void brick(JSONObject params, JsResponder responder) {
        responder.respond(new JSONObject(Collections.singletonMap("code", 1)));
    }
}

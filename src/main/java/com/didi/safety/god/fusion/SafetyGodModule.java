/*
 * Bridge module that lets a web page open the card camera for the front or back of a card and
 * receive the result. Both bridge methods go through capture, which differs only in the side
 * string. Its listener answers the page exactly as the result arrives: an object is sent as is,
 * and text is sent as an object when it parses, otherwise as raw text.
 */
package com.didi.safety.god.fusion;

import com.didi.onehybrid.HybridModule;
import com.didi.onehybrid.thirtyeightplxswur.JsBridgeMethod;
import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.safety.god.GodResultListener;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.didichuxing.dfcamera.CardCamera;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge module of card OCR: the page names the card type ("cardType"); the card's front
 * (openCardOcr) or back (openCardOcr2) is captured and read, and the page gets the result.
 */
public class SafetyGodModule extends HybridModule {

    public SafetyGodModule(HybridView hybridView) {
        super(hybridView);
    }

    @JsBridgeMethod(names = {"openCardOcr"})
    public void openCardOcr(JSONObject params, JsResponder responder) {
        // Passes the same params for both sides; the side string is the only difference.
        capture(params, "front", responder);
    }

    @JsBridgeMethod(names = {"openCardOcr2"})
    public void openCardOcr2(JSONObject params, JsResponder responder) {
        capture(params, "back", responder);
    }

    private void capture(JSONObject params, String side, JsResponder responder) {
        GodResultListener listener = new GodResultListener() {
            @Override
            public void onResult(JSONObject jsonObject) {
                responder.respond(jsonObject);
            }

            @Override
            public void onResult(String jsonStr) {
                try {
                    onResult(new JSONObject(jsonStr));
                } catch (JSONException e) {
                    // Text that is not valid JSON still reaches the page, unparsed.
                    responder.respond(jsonStr);
                }
            }
        };
        // Null params give a null card type. A missing key gives "", because optString returns an
        // empty string for absent keys.
        CardCamera.capture(params == null ? null : params.optString("cardType"), side, listener::onResult);
    }
}

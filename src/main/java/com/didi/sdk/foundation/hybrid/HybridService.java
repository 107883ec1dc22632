package com.didi.sdk.foundation.hybrid;

import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.sdk.foundation.hybrid.view.HybridView;

import org.json.JSONObject;

/**
 * The app's answers to hybrid page calls; its provider is found through the registry and reached
 * from pages through {@link HybridServiceModule}.
 */
public interface HybridService {

    void handleCardOcr(HybridView hybridView, JSONObject params, JsResponder responder);

    void handleCardOcrSecond(HybridView hybridView, JSONObject params, JsResponder responder);

    void handleBrick(HybridView hybridView, JSONObject params, JsResponder responder);

    void getThemeColors(HybridView hybridView, JSONObject params, JsResponder responder);

    /**
     * Takes no page parameters, unlike the other methods; its bridge method has no params argument
     * either.
     */
    void fetchUserInfo(HybridView hybridView, JsResponder responder);

    void fetchOtherInfo(HybridView hybridView, JSONObject params, JsResponder responder);

    void collectData(HybridView hybridView, JSONObject params, JsResponder responder);

    void getNetworkInfo(HybridView hybridView, JSONObject params, JsResponder responder);

    void handleVerify(HybridView hybridView, JSONObject params, JsResponder responder);
}

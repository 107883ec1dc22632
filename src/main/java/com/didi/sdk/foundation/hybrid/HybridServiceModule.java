package com.didi.sdk.foundation.hybrid;

import com.didi.onehybrid.HybridModule;
import com.didi.onehybrid.thirtyeightplxswur.JsBridgeMethod;
import com.didi.onehybrid.thirtyeightplxswur.JsResponder;
import com.didi.sdk.foundation.hybrid.view.HybridView;
import com.didichuxing.foundation.spi.ServiceLoader;

import org.json.JSONObject;

/**
 * The bridge module exporting the {@link HybridService} calls to pages (module name
 * {@link #NAME}); each goes to the registered provider with the hosting view.
 */
public class HybridServiceModule extends HybridModule {

    /**
     * The name pages use to reach this module; changing it breaks every page calling these methods
     * by it.
     */
    public static final String NAME = "HybridService";

    /**
     * Loaded once per module instance, at construction; every call below goes to this instance.
     */
    private final HybridService service = ServiceLoader.load(HybridService.class).get();

    public HybridServiceModule(HybridView hybridView) {
        super(hybridView);
    }

    /**
     * The names in the annotation are what pages call; here they repeat the Java method names.
     */
    @JsBridgeMethod(names = {"handleCardOcr"})
    public void handleCardOcr(JSONObject params, JsResponder responder) {
        service.handleCardOcr(getHybridView(), params, responder);
    }

    @JsBridgeMethod(names = {"handleCardOcrSecond"})
    public void handleCardOcrSecond(JSONObject params, JsResponder responder) {
        service.handleCardOcrSecond(getHybridView(), params, responder);
    }

    @JsBridgeMethod(names = {"handleBrick"})
    public void handleBrick(JSONObject params, JsResponder responder) {
        service.handleBrick(getHybridView(), params, responder);
    }

    @JsBridgeMethod(names = {"getThemeColors"})
    public void getThemeColors(JSONObject params, JsResponder responder) {
        service.getThemeColors(getHybridView(), params, responder);
    }

    /**
     * The only bridge method without a params argument.
     */
    @JsBridgeMethod(names = {"fetchUserInfo"})
    public void fetchUserInfo(JsResponder responder) {
        service.fetchUserInfo(getHybridView(), responder);
    }

    @JsBridgeMethod(names = {"fetchOtherInfo"})
    public void fetchOtherInfo(JSONObject params, JsResponder responder) {
        service.fetchOtherInfo(getHybridView(), params, responder);
    }

    @JsBridgeMethod(names = {"collectData"})
    public void collectData(JSONObject params, JsResponder responder) {
        service.collectData(getHybridView(), params, responder);
    }

    @JsBridgeMethod(names = {"getNetworkInfo"})
    public void getNetworkInfo(JSONObject params, JsResponder responder) {
        service.getNetworkInfo(getHybridView(), params, responder);
    }

    @JsBridgeMethod(names = {"handleVerify"})
    public void handleVerify(JSONObject params, JsResponder responder) {
        service.handleVerify(getHybridView(), params, responder);
    }
}

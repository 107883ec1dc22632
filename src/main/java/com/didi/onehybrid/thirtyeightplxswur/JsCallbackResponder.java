/*
 * Answers a script-side call by building a javascript: URL that calls the bridge object's callback
 * with the call id, a zero and the encoded arguments. It then evaluates that URL in the web view
 * and records it in the runtime info.
 */
package com.didi.onehybrid.thirtyeightplxswur;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

import org.json.JSONObject;

public class JsCallbackResponder implements JsResponder {
    private static final String callbackFormat = "javascript:%s.callback(%d, %d %s);";

    private final String bridgeName;
    private final Integer callbackId;

    private BridgeWebView bridge;
    private FusionRuntimeInfo runtimeInfo;
    private String eventName;

    public JsCallbackResponder(BridgeWebView bridge, Integer callbackId, String callbackName) {
        this.bridge = bridge;
        this.bridgeName = "DidiJSBridge";
        this.callbackId = callbackId;
        this.eventName = callbackName;
        this.runtimeInfo = bridge.getRuntimeInfo();
    }

    @Override
    public void respond(Object... args) {
        StringBuilder arg = new StringBuilder();
        for (Object a : args) {
            arg.append(",");
            // Strings are JSON-quoted so that quotes and escapes survive as a JS string literal;
            // other values go through String.valueOf, so null becomes null.
            if (a instanceof String) {
                arg.append(JSONObject.quote((String) a));
            } else {
                arg.append(String.valueOf(a));
            }
        }

        // With id 3 and args ("ok", 5) this gives javascript:DidiJSBridge.callback(3, 0 ,"ok",5);
        // and with no args it gives callback(3, 0 );.
        String callback = String.format(callbackFormat, bridgeName, callbackId, 0, arg.toString());
        bridge.evaluate(callback);
        runtimeInfo.recordBridgeCall(eventName, callback);
    }
}

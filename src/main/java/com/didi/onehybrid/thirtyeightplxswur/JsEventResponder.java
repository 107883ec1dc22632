/*
 * Answers by sending a named message to the page rather than a callback. Each respond call packs
 * the event name and arguments into a JsMessage, passes it to the bridge's sendMessage and records
 * its string form under the callback id.
 */
package com.didi.onehybrid.thirtyeightplxswur;

import com.didi.onehybrid.devmode.FusionRuntimeInfo;

public class JsEventResponder implements JsResponder {

    private String eventName;
    private String callbackId;

    private BridgeWebView bridge;
    private FusionRuntimeInfo runtimeInfo;

    public JsEventResponder(BridgeWebView bridge, String eventName, String callbackId) {
        this.eventName = eventName;
        this.bridge = bridge;
        this.callbackId = callbackId;
        this.runtimeInfo = bridge.getRuntimeInfo();
    }

    @Override
    public void respond(Object... args) {
        JsMessage message = new JsMessage();
        message.setName(eventName);
        message.setArgs(args);
        bridge.sendMessage(message);
        runtimeInfo.recordBridgeCall(callbackId, message.toString());
    }
}

/*
 * Implemented by the callback, event and no-op responders that BridgeWebView picks between.
 */
package com.didi.onehybrid.thirtyeightplxswur;

/**
 * Answers one JS call of the bridge.
 */
public interface JsResponder {

    void respond(Object... args);
}

/*
 * Responder that discards every response, for calls that need no reply.
 */
package com.didi.onehybrid.thirtyeightplxswur;

public class NoOpResponder implements JsResponder {
    @Override
    public void respond(Object... args) {

    }
}

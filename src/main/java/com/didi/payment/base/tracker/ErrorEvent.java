/*
 * Builds on EventBuilder with the event id, adding the error under the keys "type" and "msg".
 */
package com.didi.payment.base.tracker;

/**
 * An error event: the event id with the error's type and message as its parameters.
 */
public class ErrorEvent extends EventBuilder {

    public ErrorEvent(String eventId, String type, String message) {
        super(eventId);
        addParam("type", type);
        addParam("msg", message);
    }
}

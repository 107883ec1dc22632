/*
 * Sends one analytics event under a fixed name, with every map entry as an attribute. Callers
 * write cmd and code into their map just before calling, so the event carries the map's entries at
 * that moment.
 */
package com.didi.greatwall.frame.http;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Map;

/**
 * Reports a scene step (its command, component and server code) as an analytics event.
 */
public final class LogReporter {

    private LogReporter() {
    }

    public static void report(Map<String, ?> params) {
        Event event = Omega.newEvent("greatwall_scene_log");
        event.putAllAttrs(params);
        Omega.trackEvent(event);
    }
}

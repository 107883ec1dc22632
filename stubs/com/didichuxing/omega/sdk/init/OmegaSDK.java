// Stand-in for the Omega analytics SDK's static entry (outside code): trackEvent records the event
// with its attributes through com.didichuxing.omega.sdk.Omega, where tests read it.
package com.didichuxing.omega.sdk.init;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Map;

public final class OmegaSDK {

    private OmegaSDK() {
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        trackEvent(eventId, "", attrs);
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        Event event = Omega.newEvent(eventId);
        if (label != null && !label.isEmpty()) event.putAttr("label", label);
        if (attrs != null) event.putAllAttrs(attrs);
        Omega.trackEvent(event);
    }
}

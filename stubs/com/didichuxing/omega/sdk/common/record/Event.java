// Stand-in for an event of the Omega analytics SDK (outside code): its id and attributes.
package com.didichuxing.omega.sdk.common.record;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Event {

    private final String eventId;
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    public Event(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void putAttr(String key, Object value) {
        attrs.put(key, value);
    }

    public void putAllAttrs(Map<String, ?> values) {
        if (values != null) {
            attrs.putAll(values);
        }
    }

    /** The network type attribute; the stand-in has no radio and says so. */
    public void putNetType() {
        attrs.put("net_type", "NONE");
    }

    @Override
    public String toString() {
        return eventId + " " + attrs;
    }
}

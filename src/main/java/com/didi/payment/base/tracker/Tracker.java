/*
 * Contract for creating analytics events through builders or sending them directly from a map.
 */
package com.didi.payment.base.tracker;

import java.util.Map;

public interface Tracker {

    ErrorEvent newErrorEvent(String eventId, String type, String data);

    void track(String eventId, Map<String, Object> params);

    EventBuilder newEvent(String eventId);

}

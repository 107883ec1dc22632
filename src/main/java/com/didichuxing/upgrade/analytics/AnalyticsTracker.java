/*
 * Sends each upgrade analytics event as a new event carrying all given attributes, through one
 * shared instance.
 */
package com.didichuxing.upgrade.analytics;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Map;

/**
 * Sends the upgrade's analytics events through Omega.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId, Map<String, Object> params) {
        Event event = Omega.newEvent(eventId);
        // Every entry of params becomes an attribute of this one event.
        event.putAllAttrs(params);
        Omega.trackEvent(event);
    }
}

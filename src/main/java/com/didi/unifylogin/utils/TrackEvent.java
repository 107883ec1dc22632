/*
 * Builds a tracking event through chained addParam calls, then hands the id and parameters to the
 * app's tracker in send.
 */
package com.didi.unifylogin.utils;

import com.didi.sdk.business.api.OmegaTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * A tracking event of the login SDK, sent to the app's tracker.
 */
public class TrackEvent {
    private final String id;
    private final Map<String, Object> params = new HashMap<>();

    public TrackEvent(String id) {
        this.id = id;
    }

    public TrackEvent addParam(String key, Object value) {
        // A repeated key replaces the earlier value.
        params.put(key, value);
        return this;
    }

    public void send() {
        OmegaTracker.getInstance().trackEvent(id, params);
    }
}

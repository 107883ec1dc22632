/*
 * Tracker implementation that routes every event through EventBuilder to the Omega SDK. track()
 * ignores calls with an empty event id or null params, and both factory methods return a new
 * object on each call.
 */
package com.didi.payment.base.tracker;

import android.text.TextUtils;

import java.util.Map;

class OmegaTracker implements Tracker {

    private static final String TAG = "PayOmegaTracker";

    @Override
    public void track(String eventId, Map<String, Object> params) {
        if (!TextUtils.isEmpty(eventId) && params != null) {
            newEvent(eventId).addParams(params).track();
        }
    }
    @Override
    public ErrorEvent newErrorEvent(String eventId, String type, String message) {
        return new ErrorEvent(eventId, type, message);
    }

    @Override
    public EventBuilder newEvent(String eventId) {
        return new EventBuilder(eventId);
    }

}

// Stand-in for the Omega analytics SDK (outside code, its server a host): events tracked are
// written to logcat and kept in memory, the newest 200, so a test can read them.
package com.didichuxing.omega.sdk;

import android.util.Log;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class Omega {

    private static final LinkedList<Event> tracked = new LinkedList<>();

    private Omega() {
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void trackEvent(Event event) {
        Log.i("Omega", event.toString());
        synchronized (tracked) {
            tracked.add(event);
            if (tracked.size() > 200) {
                tracked.removeFirst();
            }
        }
    }

    /** The events tracked, oldest first. */
    public static List<Event> getTrackedEvents() {
        synchronized (tracked) {
            return new ArrayList<>(tracked);
        }
    }
}

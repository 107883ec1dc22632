/*
 * Hands any event object to the default EventBus, whose subscribers for that event type receive
 * it.
 */
package com.ralterix.dfbasesdk.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the SDK's events on the default EventBus.
 */
public final class EventBusUtils {

    private EventBusUtils() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}

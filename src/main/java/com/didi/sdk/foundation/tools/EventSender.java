/*
 * Keeps one shared instance with no state. send builds a fresh Intent for each call, so receivers
 * read the code with getIntExtra(EXTRA_EVENT, …).
 */
package com.didi.sdk.foundation.tools;

import android.content.Intent;

/**
 * Sends app events by their code as a local broadcast (action {@link #ACTION_EVENT}, the code in
 * the extra {@link #EXTRA_EVENT}), so any part of the app can listen for them.
 */
public final class EventSender {

    public static final String ACTION_EVENT = "com.didi.sdk.foundation.tools.ACTION_EVENT";
    public static final String EXTRA_EVENT = "event";

    private static final EventSender INSTANCE = new EventSender();

    private EventSender() {
    }

    public static EventSender getInstance() {
        return INSTANCE;
    }

    public void send(int event) {
        // Delivery is left to BroadcastUtil.sendLocalBroadcast; receivers must filter on
        // ACTION_EVENT.
        BroadcastUtil.sendLocalBroadcast(new Intent(ACTION_EVENT).putExtra(EXTRA_EVENT, event));
    }
}

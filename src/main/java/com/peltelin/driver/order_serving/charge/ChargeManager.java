/*
 * Keeps a duplicate-free list of fee listeners and posts each event to them through
 * UiThreadHandler.
 */
package com.peltelin.driver.order_serving.charge;

import com.didi.sdk.tools.utils.UiThreadHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands fee changes to the registered listeners, on the main thread (they update views).
 */
public class ChargeManager {

    private static final ChargeManager INSTANCE = new ChargeManager();

    public static ChargeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Copy-on-write iteration works on a snapshot, so a listener may unregister itself during
     * dispatch without a ConcurrentModificationException.
     */
    private final List<ChargeListener> listeners = new CopyOnWriteArrayList<>();

    public void register(ChargeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ChargeListener listener) {
        listeners.remove(listener);
    }

    public void notifyCharge(ChargeEvent event) {
        // Listeners are read when the posted task runs, not when notifyCharge is called, so a
        // listener registered in between still gets the event.
        UiThreadHandler.post(() -> {
            for (ChargeListener listener : listeners) {
                listener.onChargeChanged(event);
            }
        });
    }
}

/*
 * Holds two flags in one process-wide instance, created eagerly with the class. Both fields are
 * volatile, so a flag set on one thread is seen by others. The flags are cleared only when callers
 * pass false to the setters.
 */
package com.didi.sdk.foundation.map;

/**
 * Whether the arrival near the start position and near the destination were already reported for
 * the order being served.
 */
final class ArrivalState {

    private static final ArrivalState INSTANCE = new ArrivalState();

    private volatile boolean startReported;
    private volatile boolean destinationReported;

    private ArrivalState() {
    }

    static ArrivalState getInstance() {
        return INSTANCE;
    }

    boolean isStartReported() {
        return startReported;
    }

    void setStartReported(boolean reported) {
        startReported = reported;
    }

    boolean isDestinationReported() {
        return destinationReported;
    }

    void setDestinationReported(boolean reported) {
        destinationReported = reported;
    }
}

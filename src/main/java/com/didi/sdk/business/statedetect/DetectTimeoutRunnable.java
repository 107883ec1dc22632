/*
 * Timeout task of StateDetectManager: it raises the timedOut flag and puts errorResult in place of
 * the result before broadcasting, so those told of the timeout see the error result.
 */
package com.didi.sdk.business.statedetect;

/**
 * Fires when the detection got no answer in time: later answers are ignored and the page is told.
 */
class DetectTimeoutRunnable implements Runnable {
    private final StateDetectManager manager;

    DetectTimeoutRunnable(StateDetectManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.timedOut = true;
        manager.result = manager.errorResult;
        manager.broadcastTimeout();
    }
}

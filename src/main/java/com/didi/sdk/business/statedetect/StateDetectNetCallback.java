/*
 * Stores the detection request's outcome on the shared manager: a failure stores the prebuilt
 * error result, a success stores the response merged into a fresh template. Unless the timeout
 * already fired, each path then cancels the timer and broadcasts a result so the page repaints.
 */
package com.didi.sdk.business.statedetect;

import com.didi.sdk.business.statedetect.model.StateDetectResult;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;

/**
 * Handles the network response of a detection request. Responses that
 * arrive after the timeout are ignored.
 */
class StateDetectNetCallback implements NetCallback<StateDetectResult> {
    private final StateDetectManager manager;

    StateDetectNetCallback(StateDetectManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(String tag, BaseNetResponse response) {
        if (manager.timedOut) {
            return;
        }
        manager.result = manager.errorResult;
        // Removes the pending timeout runnable so it cannot run after this result is reported.
        manager.cancelTimeout();
        manager.broadcastResult();
    }

    @Override
    public void onSuccess(String tag, StateDetectResult result) {
        if (manager.timedOut) {
            return;
        }
        manager.result = manager.mergeResult(result);
        manager.cancelTimeout();
        manager.broadcastResult();
    }
}

/*
 * Delivers an error code to the owning manager's callback when run, and does nothing if that
 * callback is null at that moment.
 */
package com.didichuxing.sdk.alphaface.core.worker;

class ErrorNotifyTask implements Runnable {
    final BioassayManager owner;
    final int errorCode;

    ErrorNotifyTask(BioassayManager owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onError(errorCode);
        }
    }
}

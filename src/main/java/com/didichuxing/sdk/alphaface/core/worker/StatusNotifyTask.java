/*
 * Passes a status code to the owner's callback when run, skipping delivery if no callback is set
 * then.
 */
package com.didichuxing.sdk.alphaface.core.worker;

class StatusNotifyTask implements Runnable {
    final BioassayManager owner;
    final int status;

    StatusNotifyTask(BioassayManager owner, int status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onStatus(status);
        }
    }
}
